package com.jalvivo.artistgallery.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 本地保存的用户信息和设置（一个 SharedPreferences 文件），通过 BaseApplication.getBaseSharePreference() 取得
 */
public class BaseSharePreference {

	private SharedPreferences sp;

	public BaseSharePreference(Context context) {
		sp = context.getSharedPreferences("artistgallery", Context.MODE_PRIVATE);
	}

	private String read(String key) {
		return sp.getString(key, "");
	}

	private void save(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	private void save(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}

	private void save(String key, int value) {
		sp.edit().putInt(key, value).commit();
	}

	/** 清除全部保存的数据（退出登录） */
	public void removeAll() {
		sp.edit().clear().commit();
	}

	// 登录信息
	public String readUserId() { return read("UserId"); }
	public void saveUserId(String v) { save("UserId", v); }
	public String readToken() { return read("Token"); }
	public void saveToken(String v) { save("Token", v); }
	public String readPhone() { return read("Phone"); }
	public void savePhone(String v) { save("Phone", v); }
	public String readPassword() { return read("Password"); }
	public void savePassword(String v) { save("Password", v); }
	public String readUserPic() { return read("UserPic"); }
	public void saveUserPic(String v) { save("UserPic", v); }
	public String readHx_Username() { return read("Hx_Username"); }
	public void saveHx_Username(String v) { save("Hx_Username", v); }
	public void saveHx_Password(String v) { save("Hx_Password", v); }

	// 个人资料
	public String readNick() { return read("Nick"); }
	public void saveNick(String v) { save("Nick", v); }
	public String readSex() { return read("Sex"); }
	public void saveSex(String v) { save("Sex", v); }
	public String readConfirm_sex() { return read("Confirm_sex"); }
	public String readEmail() { return read("Email"); }
	public void saveEmail(String v) { save("Email", v); }
	public String readSchool() { return read("School"); }
	public void saveSchool(String v) { save("School", v); }
	public String readTag() { return read("Tag"); }
	public void saveTag(String v) { save("Tag", v); }
	public String readWechat() { return read("Wechat"); }
	public void saveWechat(String v) { save("Wechat", v); }
	/** 参展经历 */
	public String readSummer() { return read("Summer"); }
	public void saveSummer(String v) { save("Summer", v); }

	// 地区：省、市名称和省、市、县 id
	public String readPrivocnname() { return read("Privocnname"); }
	public void savePrivocnname(String v) { save("Privocnname", v); }
	public String readProvince() { return read("Province"); }
	public void saveProvince(String v) { save("Province", v); }
	public String readCityname() { return read("Cityname"); }
	public void saveCityname(String v) { save("Cityname", v); }
	public String readCity() { return read("City"); }
	public void saveCity(String v) { save("City", v); }
	public String readCountry() { return read("Country"); }
	public void saveCountry(String v) { save("Country", v); }

	// 空间自定义："1" 显示
	public String readIsPro() { return read("IsPro"); }
	public void saveIsPro(String v) { save("IsPro", v); }
	public String readIsArt() { return read("IsArt"); }
	public void saveIsArt(String v) { save("IsArt", v); }
	public String readIsCon() { return read("IsCon"); }
	public void saveIsCon(String v) { save("IsCon", v); }
	public String readIsgallery() { return read("Isgallery"); }
	public void saveIsgallery(String v) { save("Isgallery", v); }

	// 认证：true 表示还可以申请
	public boolean readYishujia() { return sp.getBoolean("Yishujia", true); }
	public void saveYishujia(boolean v) { save("Yishujia", v); }
	public boolean readCepingren() { return sp.getBoolean("Cepingren", true); }
	public void saveCepingren(boolean v) { save("Cepingren", v); }
	public boolean readCangjia() { return sp.getBoolean("Cangjia", true); }
	public void saveCangjia(boolean v) { save("Cangjia", v); }

	// 设置和版本
	/** 新消息提示音 */
	public boolean readIsOpenSound() { return sp.getBoolean("IsOpenSound", true); }
	public void saveIsOpenSound(boolean v) { save("IsOpenSound", v); }
	/** 已显示过引导页的版本 */
	public String readWelcomeVer() { return read("WelcomeVer"); }
	public void saveWelcomeVer(String v) { save("WelcomeVer", v); }
	/** 忽略更新的版本，逗号分隔 */
	public String readCurrentVersion() { return read("CurrentVersion"); }
	public void saveCurrentVersion(String v) { save("CurrentVersion", v); }

	// 通知：每个环信用户一个通知 id
	public int readIncrementId() { return sp.getInt("IncrementId", 0); }
	public void saveIncrementId(int v) { save("IncrementId", v); }
	public void saveHxnameAndId(String hxName, int id) { save("NotificationId_" + hxName, id); }
	/** 没有时返回 -1 */
	public int readNotificationId(String hxName) { return sp.getInt("NotificationId_" + hxName, -1); }

	// 置顶的聊天
	public boolean readTop(String hxName) { return sp.getBoolean("Top_" + hxName, false); }
	public void saveTop(String hxName, boolean v) { save("Top_" + hxName, v); }

	/** 置顶的聊天列表（只有一个列表，参数不区分） */
	public List<String> readTopList(int type) {
		return JSON.parseArray(sp.getString("TopList", "[]"), String.class);
	}

	public void saveTopList(String hxName) {
		List<String> list = readTopList(1);
		list.remove(hxName);
		list.add(hxName);
		save("TopList", JSON.toJSONString(list));
	}

	public void deleteTopForlist(String hxName) {
		List<String> list = readTopList(1);
		list.remove(hxName);
		save("TopList", JSON.toJSONString(list));
	}
}
