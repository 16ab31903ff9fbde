/*
 * Pairs a category name with an image URL in two public fields set by the constructor.
 */
package sibi.live.glitterwallpapers;

public class Category {
    public String mCategoryName;
    public String mCategoryImageUrl;

    public Category(String mCategoryName, String mCategoryImageUrl) {
        this.mCategoryName = mCategoryName;
        this.mCategoryImageUrl = mCategoryImageUrl;
    }
}
