package app.offerwall;

/**
 * One offerwall row. Only Block rows use the icon, texts and image; the others pass 0 and "".
 */
public final class OfferwallItem {
    public final OfferwallItemType type;
    public final int iconRes;
    public final String title;
    public final String description;
    public final int imageRes;

    public OfferwallItem(OfferwallItemType type, int iconRes, String title, String description, int imageRes) {
        this.type = type;
        this.iconRes = iconRes;
        this.title = title;
        this.description = description;
        this.imageRes = imageRes;
    }
}
