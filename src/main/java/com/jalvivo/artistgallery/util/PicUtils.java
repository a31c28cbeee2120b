package com.jalvivo.artistgallery.util;

/**
 * 对图片处理的 工具类
 */

public class PicUtils {

}
