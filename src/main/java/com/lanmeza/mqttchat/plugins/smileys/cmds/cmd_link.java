/*
 * Turns each URL in a message into an HTML anchor, asks the REST server for a preview of that URL,
 * and draws that preview under the message. build_ext_params stores the preview's title, image and
 * url joined by semicolons in parameter three, with the command name in parameter two.
 * render_ext_view splits that string back into a title, an optional image loaded with Glide and
 * the url. The holder field is overwritten on every render, so it refers only to the parent drawn
 * last.
 */
package com.lanmeza.mqttchat.plugins.smileys.cmds;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.lanmeza.mqttchat.core.MqttChatA;
import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.lanmeza.mqttchat.core.messenger.Message;
import com.lanmeza.mqttchat.plugins.smileys.R;
import com.lanmeza.mqttchat.sdk.Oauth2;
import com.lanmeza.mqttchat.sdk.RestResponse;
import com.lanmeza.mqttchat.sdk.sdk;
import com.lanmeza.mqttchat.sdk.sdkCallback;

import java.util.Arrays;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class cmd_link extends cmd {
	public static class ViewHolder {
		public ImageView img;
		public TextView url;
		public TextView title;
	}

	public ViewHolder holder;

	public cmd_link() {
		super("link",Pattern.compile("((([A-Za-z]{3,9}:(?:\\/\\/)?)(?:[\\-;:&=\\+\\$,\\w]+@)?[A-Za-z0-9\\.\\-]+|(?:www\\.|[\\-;:&=\\+\\$,\\w]+@)[A-Za-z0-9\\.\\-]+)((?:\\/[\\+~%\\/\\.\\w\\-_]*)?\\??(?:[\\-\\+=&;%@\\.\\w_]*)#?(?:[\\.\\!\\/\\\\\\w]*))?)"),true);
	}

	@Override
	public void build_ext_params(final Message mess, String item, final CallbackListener clb) {
		// A JSON failure reaches clb.onError, but a failed request still calls onSuccess, passing
		// the response's error text, after has_ext is cleared.
		sdkCallback sdkClb = new sdkCallback() {
			@Override
			public void OK(RestResponse response) {
				try {
					JSONObject AuthResponse = new JSONObject(response.getData());

					// If any of the three fields is missing, the outer handler sets has_ext to
					// false before any parameter is set.
					String cmd = AuthResponse.getString("title") + ";" + AuthResponse.getString("image") + ";" + AuthResponse.getString("url");
					mess.setParameter1("1");
				    mess.setParameter2(Name);
					mess.setParameter3(cmd);
					mess.setHas_ext(true);
					clb.onSuccess("ok");
				} catch (JSONException e) {
					mess.setHas_ext(false);
					clb.onError(e.getMessage());
				}
			}

			@Override
			public void KO(RestResponse response) {
				mess.setHas_ext(false);
				clb.onSuccess(response.getError().getError());
			}
		};
		// The matched text is added as an encoded query parameter on the server's /v1.0/url
		// endpoint.
		Uri ep = Uri.parse(sdk.getInstance().getRestServerUrl()+"/v1.0/url?").buildUpon().appendQueryParameter("url",item).build();
		// 0 is the GET request method
		Oauth2.getInstance().AuthenticatedRequest(Request.Method.GET,ep.toString(),null,sdkClb);
	}

	@Override
	public void render_ext_view(ViewGroup parent, Message mess) {
		// A parent with no children or no holder tag gets the layout inflated into it, and the new
		// holder is cached on its tag for later calls.
		if (parent.getChildCount() == 0 || (ViewHolder)parent.getTag() == null) {

			LayoutInflater li = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = li.inflate(R.layout.mqttchat_cmd_link_layout, parent, true);

			this.holder = new ViewHolder();
			this.holder.img = (ImageView) v.findViewById(R.id.extImage);
			this.holder.title = (TextView) v.findViewById(R.id.extTitle);
			this.holder.url = (TextView) v.findViewById(R.id.extUrl);
			parent.setTag(this.holder);
		} else {
			this.holder = (ViewHolder) parent.getTag();
		}
		// Fewer than three parts leaves the views as they were; extra parts belong to the title.
		String[] params = mess.getParameter3().split(";");
		if (params.length > 3) {
			// Example: "A;B;img;url" splits into four parts and becomes "A;B", "img", "url".
			params = new String[]{TextUtils.join(";", Arrays.copyOfRange(params, 0, params.length - 2)), params[params.length - 2], params[params.length - 1]};
		}
		// split drops trailing empty strings, so an empty url also yields fewer than three parts.
		if (params.length == 3) {
			this.holder.title.setText(params[0]);
			this.holder.title.setVisibility(params[0].length() > 0 ? View.VISIBLE : View.GONE);
			// An empty image part hides the image view instead of loading it.
			if ( params[1].length() > 0) {
				this.holder.img.setVisibility(View.VISIBLE);
				Glide.with(MqttChatA.getInstance().getContext()).load(params[1]).into(this.holder.img);
			} else {
				this.holder.img.setVisibility(View.GONE);
			}
			this.holder.url.setText(params[2]);

		}
	}

	@Override
	public String render_item_html(String item) {
		 // The matched text fills both href and link text unchanged; txtParser has HTML-encoded it
		 // beforehand.
		 return String.format("<a href=\"%s\" target=\"_blank\">%s</a>", item, item);
	}
}
