/*
 * Builds GalleryFinal picker settings: a multi-select mode with editing, cropping, rotation,
 * camera and preview enabled, and a single-photo mode in which only cropping is on.
 */
package com.jalvivo.artistgallery.util;

import cn.finalteam.galleryfinal.FunctionConfig;

import java.util.ArrayList;
import java.util.List;

public class GalleryConfig {
	
	/**
	 * oldData must be an ArrayList or null, because it is cast to ArrayList to preselect earlier
	 * picks; any other List type throws ClassCastException.
	 */
	public static FunctionConfig multiSelectConfig(int maxSelectNum,List<String> oldData){
		FunctionConfig config = new FunctionConfig.Builder()
		.setMutiSelectMaxSize(maxSelectNum)
		.setEnableEdit(true)
		.setEnableCrop(true)
		.setEnableRotate(true)
		.setEnableCamera(true)
		.setEnablePreview(true)
		.setSelected((ArrayList<String>) oldData)
		.build();
		return config;
	}
	
	public static FunctionConfig openCameraConfig(){
		FunctionConfig config = new FunctionConfig.Builder()
		.setMutiSelectMaxSize(1)
		.setEnableEdit(false)
		.setEnableCrop(true)
		.setEnableRotate(false)
		.setEnableCamera(false)
		.setEnablePreview(false)
		.build();
		return config;
		
	}
	
}
