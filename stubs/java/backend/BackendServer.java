// Stands in for the gallery's backend API: the actions of index.php?m=Api&c=Draw&a=<action>, the tribe page
// (m=Draw&c=Appwx&a=hyphaMap) and the uploaded files, on in-memory state. It is reached as an HTTP proxy, so
// every host name is answered alike. Seed data (regions, work categories, tribes, site settings) is read
// from stubs/backend/ relative to the working directory.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer implements HttpHandler {
	private static final String SEED = "stubs/backend/";
	private static final String HOST = "http://gallery.example/";
	private static final String AVATAR = "Uploads/avatar/default.png";
	private static final String[] FLAGS = {"Ispro", "Isart", "Iscon", "Isgallery"};
	private static final String[] FIELDS = {null, "NickName", "Sex", null, "Tag", "Email", "Weixin", "School", "Summary"};
	private static final String[] WORK_FIELDS = {"title", "subtitle", "content", "size", "createyear", "is_sell", "price"};
	private static final Set<String> AUTH = new HashSet<String>(Arrays.asList("followed", "unfollow", "add_recommend",
			"upload_img", "upload_video", "get_utype", "change_member_info", "custom", "change_password", "photourl_edit",
			"change_master_info", "del_article_works", "edit_article_works", "add_works", "add_article",
			"praise_article_works", "add_comment", "add_Area"));

	private HttpServer server;
	private Path files;
	private JSONObject settings;
	private JSONArray regions, categories, tribes;
	private final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();
	private final Map<String, String> tokens = new HashMap<String, String>();
	private final List<JSONObject> works = new ArrayList<JSONObject>();
	private final List<JSONObject> comments = new ArrayList<JSONObject>();
	private final Set<String> praises = new HashSet<String>();
	private final List<String> follows = new ArrayList<String>();
	private final List<String[]> recommends = new ArrayList<String[]>();
	private final Map<String, JSONObject> applications = new HashMap<String, JSONObject>();
	private int awidSeq, fileSeq;

	public static void main(String[] args) throws IOException {
		System.out.println("backend on 127.0.0.1:" + start(Integer.parseInt(args[0])).port());
	}

	public static BackendServer start(int port) throws IOException {
		BackendServer b = new BackendServer();
		b.regions = JSON.parseArray(seed("regions.json"));
		b.categories = JSON.parseArray(seed("categories.json"));
		b.tribes = JSON.parseArray(seed("tribes.json"));
		b.settings = JSON.parseObject(seed("settings.json"));
		b.files = Files.createTempDirectory("backend");
		Files.createDirectories(b.files.resolve(AVATAR).getParent());
		BufferedImage avatar = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
		avatar.getGraphics().fillRect(0, 0, 48, 48);
		ImageIO.write(avatar, "png", b.files.resolve(AVATAR).toFile());
		b.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		b.server.createContext("/", b);
		b.server.start();
		return b;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** For tests: the version site_set reports (the seed has the manifest's versionName). */
	public void setVersion(String version) {
		settings.put("Version", version);
	}

	private static String seed(String name) throws IOException {
		return new String(Files.readAllBytes(Paths.get(SEED + name)), UTF_8);
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		URI uri = ex.getRequestURI();
		String path = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
		Map<String, String> q = new HashMap<String, String>(), p = new HashMap<String, String>();
		Map<String, byte[]> f = new HashMap<String, byte[]>();
		form(uri.getRawQuery(), q);
		byte[] out;
		String type = "application/json; charset=utf-8";
		int code = 200;
		try {
			byte[] body = ex.getRequestBody().readAllBytes();
			String ct = ex.getRequestHeaders().getFirst("Content-Type");
			if (ct != null && ct.contains("multipart/form-data"))
				multipart(body, ct.replaceAll(".*boundary=\"?([^\";]*).*", "$1"), p, f);
			else
				form(new String(body, ISO_8859_1), p);
			if (path.equals("/index.php") && "Appwx".equals(q.get("c"))) {
				out = hyphaMap().getBytes(UTF_8);
				type = "text/html; charset=utf-8";
			} else if (path.equals("/index.php")) {
				out = api(s(q, "a"), q, p, f).toJSONString().getBytes(UTF_8);
			} else {
				Path file = files.resolve(path.substring(1)).normalize();
				if (file.startsWith(files) && Files.isRegularFile(file)) {
					out = Files.readAllBytes(file);
					type = URLConnection.guessContentTypeFromName(file.toString());
					if (type == null)
						type = "application/octet-stream";
				} else {
					code = 404;
					out = new byte[0];
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			code = 500;
			out = new byte[0];
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	private JSONObject api(String a, Map<String, String> q, Map<String, String> p, Map<String, byte[]> f) throws IOException {
		String mid = s(p, "mid");
		if (AUTH.contains(a) && (mid.isEmpty() || !mid.equals(tokens.get(s(p, "token")))))
			return fail(a, "请先登录");
		JSONObject u = users.get(mid), w = work(s(p, "awid")), r;
		String userid = s(p, "userid");
		List<Object> l = new ArrayList<Object>();
		switch (a) {
		case "is_mobile":
			return byPhone(s(p, "cellphone")) != null ? env(a, 1006, "该手机号已注册", null) : ok(a, null);
		case "register": {
			if (s(p, "cellphone").isEmpty() || s(p, "password").isEmpty())
				return fail(a, "手机号和密码不能为空");
			if (byPhone(p.get("cellphone")) != null)
				return env(a, 1006, "该手机号已注册", null);
			u = new JSONObject(true);
			String id = String.valueOf(users.size() + 1);
			for (String k : new String[] {"Sex", "Email", "Weixin", "School", "Summary", "province", "city", "county", "Utype"})
				u.put(k, "");
			for (String k : FLAGS)
				u.put(k, "0");
			u.put("mid", id);
			u.put("CellPhone", p.get("cellphone"));
			u.put("password", p.get("password"));
			u.put("NickName", s(p, "nickname"));
			u.put("PhotoURL", AVATAR);
			u.put("hx_username", s(p, "hx_username"));
			u.put("hx_password", s(p, "hx_password"));
			u.put("Device", s(p, "device"));
			u.put("Tag", s(p, "Sign"));
			u.put("Status", "1");
			u.put("CreateTime", now());
			users.put(id, u);
			JSONObject d = pick(u, "mid", "CellPhone", "PhotoURL");
			d.put("Utype", 0);
			d.put("token", token(id));
			return ok(a, d);
		}
		case "login": {
			u = byPhone(s(p, "cellphone"));
			if (u == null || !u.getString("password").equals(p.get("password")))
				return fail(a, "手机号或密码错误");
			JSONObject d = new JSONObject(true);
			d.put("token", token(u.getString("mid")));
			d.put("list", pick(u, "mid", "NickName", "CellPhone", "PhotoURL", "Status", "hx_username", "hx_password"));
			return ok(a, d);
		}
		case "change_password":
			if (!u.getString("password").equals(p.get("oldpwd")))
				return fail(a, "原密码错误");
			if (s(p, "newpwd").isEmpty() || !p.get("newpwd").equals(p.get("newpwd2")))
				return fail(a, "两次输入的新密码不一致");
			u.put("password", p.get("newpwd"));
			return env(a, 1, "密码修改成功", null);
		case "change_member_info": {
			int act = toInt(p.get("act"), 0);
			String[] ids = s(p, "txt").split(",");
			if (act < 1 || act > 8 || act == 3 && ids.length != 3)
				return fail(a, "参数错误");
			if (act == 3) {
				u.put("province", ids[0]);
				u.put("city", ids[1]);
				u.put("county", ids[2]);
			} else
				u.put(FIELDS[act], s(p, "txt"));
			return ok(a, null);
		}
		case "custom": {
			int act = toInt(p.get("act"), 0);
			if (act < 1 || act > 4)
				return fail(a, "参数错误");
			u.put(FLAGS[act - 1], "1".equals(p.get("txt")) ? "1" : "0");
			return ok(a, null);
		}
		case "photourl_edit": {
			if (!f.containsKey("photourl"))
				return fail(a, "请选择头像");
			String path = save("Uploads/avatar/" + mid + "_" + ++fileSeq, p.get("photourl"), f.get("photourl"));
			u.put("PhotoURL", path);
			return ok(a, path);
		}
		case "get_works_classify":
			return ok(a, categories);
		case "upload_img":
		case "upload_video": {
			if (!f.containsKey("cover"))
				return fail(a, "请选择文件");
			String path = save("Uploads/" + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "/" + ++fileSeq,
					p.get("cover"), f.get("cover"));
			l.add(pic(path));
			return ok(a, l);
		}
		case "add_works":
		case "add_article": {
			if (s(p, "title").isEmpty())
				return fail(a, "标题不能为空");
			w = new JSONObject(true);
			w.put("awid", String.valueOf(++awidSeq));
			w.put("mid", mid);
			w.put("classify", a.equals("add_works") ? "2" : "1");
			for (String k : WORK_FIELDS)
				w.put(k, s(p, k));
			scid(w, s(p, "scid"));
			JSONArray atlas = new JSONArray();
			if (!s(p, "atlas").isEmpty())
				for (Object o : JSON.parseArray(p.get("atlas"))) {
					JSONObject b = (JSONObject) o;
					atlas.add(pic((b.containsKey("data") ? b.getJSONArray("data").getJSONObject(0) : b).getString("p")));
				}
			w.put("atlas", atlas);
			w.put("thumb", atlas.isEmpty() ? s(p, "video_img") : atlas.getJSONObject(0).getString("p"));
			w.put("video", s(p, "video").isEmpty() ? "" : HOST + p.get("video"));
			w.put("createtime", now());
			w.put("status", "1");
			for (String k : new String[] {"recomment_num", "comment_num", "share_num", "like_num"})
				w.put(k, "0");
			works.add(0, w);
			return ok(a, null);
		}
		case "edit_article_works":
			if (w == null || !w.getString("mid").equals(mid))
				return fail(a, "作品不存在或无权操作");
			for (String k : WORK_FIELDS)
				if (p.containsKey(k))
					w.put(k, p.get(k));
			if (p.containsKey("scid"))
				scid(w, p.get("scid"));
			if ("0".equals(p.get("is_sell")) && !p.containsKey("price"))
				w.put("price", "");
			return ok(a, null);
		case "del_article_works":
			if (w == null || !w.getString("mid").equals(mid))
				return fail(a, "作品不存在或无权操作");
			works.remove(w);
			return ok(a, null);
		case "get_list_index":
			for (JSONObject o : works)
				l.add(item(o, mid));
			return paged(a, l, q, 10);
		case "get_list_index_search": {
			Map<String, JSONArray> groups = new LinkedHashMap<String, JSONArray>();
			for (JSONObject o : users.values())
				if (o.getString("NickName").contains(s(p, "s_content")))
					groups.computeIfAbsent(identity(o, "艺术家"), k -> new JSONArray()).add(pick(o, "mid", "NickName", "PhotoURL"));
			for (Map.Entry<String, JSONArray> e : groups.entrySet()) {
				JSONObject g = new JSONObject(true);
				g.put("name", e.getKey());
				g.put("works", e.getValue());
				l.add(g);
			}
			return ok(a, l);
		}
		case "get_draw_info": {
			if (w == null)
				return fail(a, "作品不存在或已删除");
			JSONObject o = users.get(w.getString("mid")), d = new JSONObject(true);
			d.putAll(w);
			d.put("NickName", o.get("NickName"));
			d.put("PhotoURL", o.get("PhotoURL"));
			d.put("identity", identity(o, "作者"));
			d.put("Utype", o.get("Utype"));
			d.put("region_name", region(o));
			d.put("counts", w.get("comment_num"));
			d.put("isFans", fans(mid, o.getString("mid")));
			d.put("isPraise", praises.contains(mid + ":" + w.get("awid")) ? 2 : 0);
			d.put("hosturl", HOST + "share/" + w.get("awid"));
			List<Object> c = commentsOf(w);
			d.put("comments", c.subList(0, Math.min(5, c.size())));
			return ok(a, d);
		}
		case "praise_article_works":
			if (w == null)
				return fail(a, "作品不存在或已删除");
			if (!praises.add(mid + ":" + w.get("awid")))
				return fail(a, "已赞过");
			r = ok(a, null);
			r.put("like_num", inc(w, "like_num"));
			return r;
		case "share_draw":
			if (w == null)
				return fail(a, "作品不存在或已删除");
			inc(w, "share_num");
			return ok(a, null);
		case "get_comment_list":
			return w == null ? fail(a, "作品不存在或已删除") : paged(a, commentsOf(w), q, 10);
		case "add_comment": {
			if (w == null)
				return fail(a, "作品不存在或已删除");
			if (s(p, "content").trim().isEmpty())
				return fail(a, "评论内容不能为空");
			JSONObject c = new JSONObject(true);
			c.put("awid", w.get("awid"));
			c.put("mid", mid);
			c.put("content", p.get("content"));
			c.put("createtime", now());
			comments.add(0, c);
			r = ok(a, comment(c));
			r.put("comment_num", inc(w, "comment_num"));
			return r;
		}
		case "homepage": {
			u = users.get(userid);
			if (u == null)
				return fail(a, "用户不存在");
			JSONObject d = pick(u, "mid", "NickName", "PhotoURL", "Summary", "hx_username", "Utype");
			d.put("tag", u.get("Tag"));
			d.put("Focusnums", String.valueOf(follows(userid, 0).size()));
			d.put("Fansnums", String.valueOf(follows(userid, 1).size()));
			int n = 0;
			for (String[] o : recommends)
				if (o[0].equals(userid))
					n++;
			d.put("Recomnums", String.valueOf(n));
			d.put("isFans", fans(mid, userid));
			d.put("homepageurl", HOST + "u/" + userid);
			return ok(a, d);
		}
		case "get_homepage_open":
			u = users.get(userid);
			if (u == null)
				return fail(a, "用户不存在");
			r = ok(a, null);
			for (String k : FLAGS)
				r.put(k, u.get(k));
			return r;
		case "get_list_homepage":
			for (JSONObject o : works)
				if (o.getString("mid").equals(userid) && ("0".equals(p.get("classify")) || o.getString("classify").equals(p.get("classify"))))
					l.add(item(o, mid));
			return l.isEmpty() ? env(a, -1, "暂无数据", l) : paged(a, l, q, 10);
		case "get_introduces": {
			u = users.get(userid);
			if (u == null)
				return env(a, -1, "暂无数据", null);
			JSONObject d = pick(u, "mid", "School", "Summary", "Utype");
			d.put("region_name", region(u));
			return ok(a, d);
		}
		case "followed":
			if (!users.containsKey(userid))
				return fail(a, "用户不存在");
			if (userid.equals(mid))
				return fail(a, "不能关注自己");
			if (follows.contains(mid + ">" + userid))
				return fail(a, "已关注");
			follows.add(mid + ">" + userid);
			return ok(a, null);
		case "unfollow":
			return follows.remove(mid + ">" + userid) ? ok(a, null) : fail(a, "尚未关注");
		case "get_attention":
		case "get_fans":
			for (String id : follows(userid, a.equals("get_attention") ? 0 : 1))
				l.add(person(id, mid));
			return paged(a, l, q, toInt(p.get("countlimit"), 10));
		case "add_recommend": {
			String id = s(p, "recommid"), c = s(p, "classify");
			if ("3".equals(c) ? !users.containsKey(id) : work(id) == null)
				return fail(a, "推荐对象不存在");
			for (String[] o : recommends)
				if (o[0].equals(mid) && o[1].equals(id) && "3".equals(o[2]) == "3".equals(c))
					return fail(a, "已推荐过");
			recommends.add(0, new String[] {mid, id, c});
			if (!"3".equals(c))
				inc(work(id), "recomment_num");
			return ok(a, null);
		}
		case "get_list_recommend_draw":
			for (String[] o : recommends)
				if (o[0].equals(userid) && !"3".equals(o[2]) && work(o[1]) != null)
					l.add(item(work(o[1]), mid));
			return paged(a, l, q, 10);
		case "get_list_recommend_member":
			for (String[] o : recommends)
				if (o[0].equals(userid) && "3".equals(o[2]))
					l.add(person(o[1], mid));
			return paged(a, l, q, toInt(p.get("countlimit"), 10));
		case "get_hx_user": {
			u = null;
			for (JSONObject o : users.values())
				if (o.getString("hx_username").equals(mid))
					u = o;
			if (u == null)
				return fail(a, "用户不存在");
			JSONObject d = pick(u, "mid", "NickName", "PhotoURL");
			int n = 0;
			for (JSONObject o : works)
				if (o.get("mid").equals(u.get("mid")) && "2".equals(o.get("classify")))
					n++;
			d.put("Worksnums", String.valueOf(n));
			d.put("Focusnums", String.valueOf(follows(u.getString("mid"), 0).size()));
			d.put("Fansnums", String.valueOf(follows(u.getString("mid"), 1).size()));
			return ok(a, d);
		}
		case "change_master_info": {
			if (!Arrays.asList("2", "3", "4").contains(s(p, "Type")))
				return fail(a, "认证类型错误");
			JSONObject ap = new JSONObject(true);
			ap.putAll(p);
			ap.remove("token");
			ap.put("status", "0");
			applications.put(mid + ":" + p.get("Type"), ap);
			return env(a, 1, "提交成功，请等待审核", null);
		}
		case "get_utype": {
			JSONObject d = new JSONObject(), ap = applications.get(mid + ":" + s(p, "type"));
			d.put("status", ap == null ? "-1" : ap.get("status"));
			return ok(a, d);
		}
		case "get_city":
		case "get_region":
			for (Object o : regions)
				if (((JSONObject) o).getString("parent_id").equals(a.equals("get_city") ? "1" : s(p, "id")))
					l.add(o);
			r = ok(a, l);
			r.put("result", "1");
			return r;
		case "get_hypha_area": {
			JSONObject t = find(tribes, "hyid", s(p, "hyid"));
			if (t == null)
				return fail(a, "部落不存在");
			for (Object o : t.getJSONArray("areas"))
				l.add(pick((JSONObject) o, "haid", "title"));
			r = ok(a, l);
			r.put("placeTitle", t.get("title"));
			return r;
		}
		case "get_area_list": {
			JSONObject area = area(s(p, "haid"));
			if (area == null)
				return fail(a, "区域不存在");
			for (Object o : area.getJSONArray("seats")) {
				JSONObject seat = pick((JSONObject) o, "seat_number", "seat_nums"), occupant = users.get(((JSONObject) o).getString("mid"));
				seat.put("mid", occupant == null ? "" : occupant.get("mid"));
				seat.put("NickName", occupant == null ? "" : occupant.get("NickName"));
				l.add(seat);
			}
			return ok(a, l);
		}
		case "add_Area": {
			JSONObject area = area(s(p, "haid")), seat = area == null ? null : find(area.getJSONArray("seats"), "seat_nums", s(p, "seat_nums"));
			if (seat == null)
				return fail(a, "座位不存在");
			if (seat.containsKey("mid"))
				return fail(a, "该位置已被占据");
			seat.put("mid", mid);
			return env(a, 1, "占据成功", null);
		}
		case "site_set":
			return ok(a, settings);
		default:
			return fail(a, "未知接口");
		}
	}

	private String hyphaMap() {
		StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>自画廊部落</title></head><body><h3>自画廊部落</h3><ul>");
		for (Object o : tribes)
			b.append("<li><a href=\"").append(HOST).append("hypha/DDDD").append(((JSONObject) o).get("hyid")).append("\">")
					.append(((JSONObject) o).get("title")).append("</a></li>");
		return b.append("</ul></body></html>").toString();
	}

	private JSONObject item(JSONObject w, String viewer) {
		JSONObject u = users.get(w.getString("mid")), i = new JSONObject(true);
		i.putAll(w);
		i.put("uid", w.get("mid"));
		i.put("openid", "");
		i.put("atlas", w.getJSONArray("atlas").toJSONString());
		i.put("NickName", u.get("NickName"));
		i.put("PhotoURL", u.get("PhotoURL"));
		i.put("isFans", fans(viewer, w.getString("mid")));
		i.put("hosturl", HOST + "share/" + w.get("awid"));
		i.put("proCon", u.get("Tag"));
		return i;
	}

	private JSONObject person(String id, String viewer) {
		JSONObject o = pick(users.get(id), "mid", "NickName", "PhotoURL");
		o.put("isFans", fans(viewer, id));
		return o;
	}

	private JSONObject comment(JSONObject c) {
		JSONObject u = users.get(c.getString("mid")), o = pick(c, "content", "createtime", "mid");
		o.put("NickName", u.get("NickName"));
		o.put("PhotoURL", u.get("PhotoURL"));
		return o;
	}

	private List<Object> commentsOf(JSONObject w) {
		List<Object> l = new ArrayList<Object>();
		for (JSONObject c : comments)
			if (c.get("awid").equals(w.get("awid")))
				l.add(comment(c));
		return l;
	}

	/** side 0: the people id follows; side 1: the people following id. Newest first. */
	private List<String> follows(String id, int side) {
		List<String> l = new ArrayList<String>();
		for (int i = follows.size() - 1; i >= 0; i--) {
			String[] f = follows.get(i).split(">");
			if (f[side].equals(id))
				l.add(f[1 - side]);
		}
		return l;
	}

	private int fans(String viewer, String id) {
		return follows.contains(viewer + ">" + id) ? 1 : 0;
	}

	private String identity(JSONObject u, String otherwise) {
		return u.getString("Utype").isEmpty() ? otherwise : u.getString("Utype");
	}

	private String region(JSONObject u) {
		StringBuilder b = new StringBuilder();
		for (String k : new String[] {"province", "city", "county"}) {
			JSONObject o = find(regions, "region_id", u.getString(k));
			if (o != null)
				b.append(b.length() == 0 ? "" : " ").append(o.getString("region_name"));
		}
		return b.toString();
	}

	private void scid(JSONObject w, String scid) {
		JSONObject c = find(categories, "scid", scid);
		w.put("scid", scid);
		w.put("catname", c == null ? "" : c.getString("catname"));
	}

	private JSONObject area(String haid) {
		for (Object t : tribes) {
			JSONObject o = find(((JSONObject) t).getJSONArray("areas"), "haid", haid);
			if (o != null)
				return o;
		}
		return null;
	}

	private static JSONObject find(JSONArray list, String key, String value) {
		for (Object o : list)
			if (((JSONObject) o).getString(key).equals(value))
				return (JSONObject) o;
		return null;
	}

	private JSONObject work(String awid) {
		for (JSONObject w : works)
			if (w.getString("awid").equals(awid))
				return w;
		return null;
	}

	private JSONObject byPhone(String phone) {
		for (JSONObject u : users.values())
			if (u.getString("CellPhone").equals(phone))
				return u;
		return null;
	}

	private String token(String mid) {
		String t = UUID.randomUUID().toString().replace("-", "");
		tokens.put(t, mid);
		return t;
	}

	private String save(String name, String filename, byte[] bytes) throws IOException {
		String path = name + (filename != null && filename.contains(".") ? filename.substring(filename.lastIndexOf('.')) : ".jpg");
		Files.createDirectories(files.resolve(path).getParent());
		Files.write(files.resolve(path), bytes);
		return path;
	}

	/** An upload's {p, w, h}, the size read from the stored picture ("0" when it is not one). */
	private JSONObject pic(String path) throws IOException {
		Path file = files.resolve(path).normalize();
		BufferedImage img = file.startsWith(files) && Files.isRegularFile(file) ? ImageIO.read(file.toFile()) : null;
		JSONObject o = new JSONObject(true);
		o.put("p", path);
		o.put("w", img == null ? "0" : String.valueOf(img.getWidth()));
		o.put("h", img == null ? "0" : String.valueOf(img.getHeight()));
		return o;
	}

	private static String inc(JSONObject w, String key) {
		w.put(key, String.valueOf(w.getIntValue(key) + 1));
		return w.getString(key);
	}

	private static JSONObject paged(String a, List<Object> all, Map<String, String> q, int size) {
		int p = Math.max(1, toInt(q.get("p"), 1));
		JSONObject r = ok(a, new ArrayList<Object>(all.subList(Math.min(all.size(), (p - 1) * size), Math.min(all.size(), p * size))));
		r.put("pages", Math.max(1, (all.size() + size - 1) / size));
		return r;
	}

	private static JSONObject pick(JSONObject from, String... keys) {
		JSONObject o = new JSONObject(true);
		for (String k : keys)
			o.put(k, from.get(k));
		return o;
	}

	private static JSONObject env(String a, int result, String msg, Object data) {
		JSONObject r = new JSONObject(true);
		r.put("result", result);
		r.put("action", a);
		r.put("msg", msg);
		r.put("data", data);
		return r;
	}

	private static JSONObject ok(String a, Object data) {
		return env(a, 1, "", data);
	}

	private static JSONObject fail(String a, String msg) {
		JSONObject r = env(a, 0, msg, null);
		// upload_video's caller reads data[0] without looking at result
		if (a.equals("upload_video"))
			r.put("data", JSON.parseArray("[{\"p\":\"\",\"w\":\"0\",\"h\":\"0\"}]"));
		return r;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	private static String s(Map<String, String> m, String k) {
		return m.containsKey(k) ? m.get(k) : "";
	}

	private static int toInt(String s, int otherwise) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	private static void form(String s, Map<String, String> into) {
		if (s == null || s.isEmpty())
			return;
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0)
				into.put(URLDecoder.decode(pair.substring(0, i), UTF_8), URLDecoder.decode(pair.substring(i + 1), UTF_8));
		}
	}

	/** Text parts go to p; a file part puts its file name in p and its bytes in f. */
	private static void multipart(byte[] body, String boundary, Map<String, String> p, Map<String, byte[]> f) {
		String s = new String(body, ISO_8859_1), b = "--" + boundary;
		int i = s.indexOf(b);
		while (i >= 0 && !s.startsWith("--", i + b.length())) {
			int next = s.indexOf("\r\n" + b, i + b.length());
			if (next < 0)
				break;
			String part = s.substring(i + b.length() + 2, next);
			int h = part.indexOf("\r\n\r\n");
			String head = part.substring(0, h), content = part.substring(h + 4);
			String name = attr(head, "name"), file = attr(head, "filename");
			if (file != null) {
				p.put(name, file);
				f.put(name, content.getBytes(ISO_8859_1));
			} else
				p.put(name, new String(content.getBytes(ISO_8859_1), UTF_8));
			i = next + 2;
		}
	}

	private static String attr(String head, String key) {
		Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}
}
