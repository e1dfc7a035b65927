package unnamed;

/** One music file of the phone: its title, its artist and where it is stored. */
public class MusicInfo {

    private final String name;
    private final String author;
    private final String path;

    public MusicInfo(String name, String author, String path) {
        this.name = name;
        this.author = author;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public String getPath() {
        return path;
    }
}
