/*
 * Base type for a text command: a name, a pattern whose first group is the matched text, and a
 * flag for extra message content. Subclasses render a match as HTML, fetch the extra parameters,
 * and draw the extra view.
 */
package com.lanmeza.mqttchat.plugins.smileys.cmds;

import android.view.ViewGroup;

import com.lanmeza.mqttchat.core.clbs.CallbackListener;
import com.lanmeza.mqttchat.core.messenger.Message;

import java.util.regex.Pattern;

public abstract class cmd {
	public boolean with_ext;
	public String Name;
	public Pattern sPattern;

	public cmd(String _name, Pattern _pattern, boolean _with_ext) {
		setName(_name);
		setWith_ext(_with_ext);
		setsPattern(_pattern);
	}

	public void setWith_ext(boolean _with_ext) {
		with_ext = _with_ext;
	}

	public void setName(String _name) {
		Name = _name;
	}

	public void setsPattern(Pattern _pattern) {
		sPattern = _pattern;
	}

	public abstract String render_item_html(String item);
	public abstract void build_ext_params(Message mess, String item, CallbackListener clb);
	public abstract void render_ext_view(ViewGroup parent, Message mess);
}
