// Stand-in for cn.finalteam.galleryfinal.FunctionConfig (the GalleryFinal photo picker): how many photos may be
// picked and which are picked already. The edit, crop, rotate, camera and preview switches have no effect here.
package cn.finalteam.galleryfinal;

import java.util.ArrayList;

public class FunctionConfig {

	int maxSize = 1;
	ArrayList<String> selected = new ArrayList<String>();

	public static class Builder {

		private final FunctionConfig config = new FunctionConfig();

		public Builder setMutiSelectMaxSize(int maxSize) {
			config.maxSize = maxSize;
			return this;
		}

		public Builder setEnableEdit(boolean enable) {
			return this;
		}

		public Builder setEnableCrop(boolean enable) {
			return this;
		}

		public Builder setEnableRotate(boolean enable) {
			return this;
		}

		public Builder setEnableCamera(boolean enable) {
			return this;
		}

		public Builder setEnablePreview(boolean enable) {
			return this;
		}

		public Builder setSelected(ArrayList<String> selected) {
			if (selected != null)
				config.selected = selected;
			return this;
		}

		public FunctionConfig build() {
			return config;
		}
	}
}
