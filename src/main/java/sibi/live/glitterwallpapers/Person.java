/*
 * Pairs a name string with an image URL string, both public fields set by the constructor.
 */
package sibi.live.glitterwallpapers;

public class Person {
    public String mPersonName;
    public String mPersonImageUrl;

    public Person(String mPersonName, String mPersonImageUrl) {
        this.mPersonName = mPersonName;
        this.mPersonImageUrl = mPersonImageUrl;
    }
}
