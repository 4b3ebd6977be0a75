package cn.lanratra.tracker.bean.conf;

import java.io.File;

/**
 * A sticker offered on the panel: its name and its folder (thumb.png, and sound.wav when it plays
 * a sound). NO_STICKER takes the sticker off.
 */
public class StickerConfig {

    public static final StickerConfig NO_STICKER = new StickerConfig("", "");

    private final String name;
    private final String dir;

    public StickerConfig(String name, String dir) {
        this.name = name;
        this.dir = dir;
    }

    public File getSoundFile() {
        File sound = new File(dir, "sound.wav");
        return sound.isFile() ? sound : null;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof StickerConfig)) return false;
        StickerConfig other = (StickerConfig) o;
        return name.equals(other.name) && dir.equals(other.dir);
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 31 + dir.hashCode();
    }

    @Override
    public String toString() {
        return "StickerConfig{" + name + "}";
    }
}
