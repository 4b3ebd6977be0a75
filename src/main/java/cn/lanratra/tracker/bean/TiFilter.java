package cn.lanratra.tracker.bean;

/**
 * A colour filter offered on the panel: category "inner" names a built-in filter, any other
 * category a lookup image at assets filter/&lt;dir&gt;/filter.png.
 */
public class TiFilter {

    private final String category;
    private final String name;
    private final String dir;

    public TiFilter(String category, String name, String dir) {
        this.category = category;
        this.name = name;
        this.dir = dir;
    }

    public String getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public String getDir() {
        return dir;
    }

    @Override
    public String toString() {
        return category + ":" + name;
    }
}
