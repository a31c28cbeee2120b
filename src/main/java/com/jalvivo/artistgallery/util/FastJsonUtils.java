/*
 * Parses a JSON string into an instance of the given class using fastjson.
 */
package com.jalvivo.artistgallery.util;

import com.alibaba.fastjson.JSON;

public class FastJsonUtils {

	public static <T> T parseObject(String json, Class<T> clazz) {
		return JSON.parseObject(json, clazz);
	}
}
