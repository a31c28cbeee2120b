// Stand-in for cn.finalteam.galleryfinal.model.PhotoInfo (the GalleryFinal photo picker): a picked photo's file
// path and its size in pixels.
package cn.finalteam.galleryfinal.model;

public class PhotoInfo {

	private final String photoPath;
	private final int width;
	private final int height;

	public PhotoInfo(String photoPath, int width, int height) {
		this.photoPath = photoPath;
		this.width = width;
		this.height = height;
	}

	public String getPhotoPath() {
		return photoPath;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
