/*
 * Asks the server about the user's three role applications in a fixed chain: type 2, then type 3,
 * then type 4. Each request is sent only from the previous request's success callback. Every
 * response sets one boolean preference and may append a role label to a shared StringBuilder.
 * After the last response, the collected text goes to the OkConfirm listener, provided
 * SetOkConfirm was called before the chain finished.
 */
package com.jalvivo.artistgallery.util;

import com.jalvivo.artistgallery.base.BaseApplication;
import com.jalvivo.artistgallery.base.BaseSharePreference;
import com.jalvivo.artistgallery.bean.ConfirmBean;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.youzhiapp.network.utils.AsyncHttpUtil;

public class ConfirmUtils {
	private OkConfirm okConfirm;
	public void SetOkConfirm(OkConfirm confir){
		this.okConfirm=confir;
	}
	BaseSharePreference baseShare = BaseApplication.getInstance()
			.getBaseSharePreference();
	
	 boolean isShow ;
	final String artistLabel = "艺术家", criticLabel = "策评人",
			collectorLabel = "藏家";
	private String url = "https://gallery.example/index.php?m=Api&c=Draw&a=get_utype&token=YOUR_API_TOKEN";
	/**
	 * Gathers labels across the three chained responses in call order: artist, then critic, then
	 * collector.
	 */
	final StringBuilder stringBuilder = new StringBuilder();
	/**
	 * Starts the chain; callers get the outcome only through OkConfirm.okle.
	 */
	public void isConfirmState() {
		RequestParams params = new RequestParams();
		params.put("mid", baseShare.readUserId());
		params.put("token", baseShare.readToken());
		params.put("type", "2");
		AsyncHttpUtil.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				ConfirmBean bean = FastJsonUtils.parseObject(content,
						ConfirmBean.class);
				// With result 1, status -1 stores true and adds no label, 0 stores false and adds
				// the label with the under-review suffix, and 1 stores false and adds the plain
				// label. Any other status adds an empty string and leaves the preference
				// unchanged. Any other result stores true.
				if (bean.getResult() == 1) {
					String str = "";
					switch (Integer.parseInt(bean.getData().getStatus())) {
					case -1:
						baseShare.saveYishujia(true);
						break;
					case 0:
						baseShare.saveYishujia(false);
						str = artistLabel + "(审核中)  ";
						break;
					case 1:
						baseShare.saveYishujia(false);
						str = artistLabel + "  ";
						break;
					}
					stringBuilder.append(str);

				} else {
					baseShare.saveYishujia(true);
				}
				// The next query is sent after every successful response, whatever its result.
				cepingre();
			}
		});
	}
	
	/**
	 * Second step, for type 3: the same handling feeds the critic preference and label.
	 */
	protected void cepingre() {
		RequestParams params = new RequestParams();
		params.put("mid", baseShare.readUserId());
		params.put("token", baseShare.readToken());
		params.put("type", "3");
		AsyncHttpUtil.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				ConfirmBean bean = FastJsonUtils.parseObject(content,
						ConfirmBean.class);
				if (bean.getResult() == 1) {
					String str = "";
					switch (Integer.parseInt(bean.getData().getStatus())) {
					case -1:
						baseShare.saveCepingren(true);
						break;
					case 0:
						baseShare.saveCepingren(false);
						str = criticLabel + "(审核中)  ";
						break;
					case 1:
						baseShare.saveCepingren(false);
						str = criticLabel + "  ";
						break;
					}
					stringBuilder.append(str);
				} else {
					baseShare.saveCepingren(true);
				}

				cangjia();
			}
		});
	}

	/**
	 * Final step, for type 4. For example, statuses 0, 1 and -1 for types 2, 3 and 4 give
	 * "艺术家(审核中)  策评人  ".
	 */
	protected void cangjia() {
		RequestParams params = new RequestParams();
		params.put("mid", baseShare.readUserId());
		params.put("token", baseShare.readToken());
		params.put("type", "4");

		AsyncHttpUtil.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				ConfirmBean bean = FastJsonUtils.parseObject(content,
						ConfirmBean.class);
				if (bean.getResult() == 1) {
					String str = "";
					switch (Integer.parseInt(bean.getData().getStatus())) {
					case -1:
						baseShare.saveCangjia(true);
						break;
					case 0:
						baseShare.saveCangjia(false);
						str = collectorLabel + "(审核中)  ";
						break;
					case 1:
						baseShare.saveCangjia(false);
						str = collectorLabel + "  ";
						break;
					}
					 stringBuilder.append(str);
				} else {
					baseShare.saveCangjia(true);
				}
				
				// Without a listener, the collected text is not delivered anywhere.
				if (okConfirm!=null) {
					okConfirm.okle(stringBuilder.toString());
				}
			}
		});
	}
	public interface OkConfirm {
		void okle(String str);
	}
}
