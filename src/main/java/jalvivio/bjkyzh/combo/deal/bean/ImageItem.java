package jalvivio.bjkyzh.combo.deal.bean;

import java.io.Serializable;

/**
 * One picture of the device's albums, handed to the picture grid in the "imagelist" extra.
 */
public class ImageItem implements Serializable {
    private String imagePath;

    public ImageItem(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }
}
