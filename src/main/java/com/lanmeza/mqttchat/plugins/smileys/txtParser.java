/*
 * Converts a message's text to HTML: the text is HTML-encoded, then each command's matches are
 * replaced with that command's rendered HTML.
 */
package com.lanmeza.mqttchat.plugins.smileys;

import android.text.TextUtils;

import com.lanmeza.mqttchat.core.messenger.Message;
import com.lanmeza.mqttchat.plugins.smileys.cmds.cmd;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public class txtParser
{
	public List<cmd> commands = new ArrayList<>();
	public txtParser() {

	}


	public  void parse( Message message) {
		String messageToParse = message.getMessage();
		// With no commands or no text, setHtml is never called and the message keeps its previous
		// HTML.
		if (this.commands.size() > 0 && messageToParse != null) {
			messageToParse = messageToParse == null ? null : TextUtils.htmlEncode(messageToParse);
			for (cmd c : this.commands) {
				Matcher m = c.sPattern.matcher(messageToParse);
				while (m.find()) {
					String SourceStr = m.group(1);
					// replace swaps every copy of the match at once, while the matcher keeps
					// scanning the text it was created on.
					messageToParse = messageToParse.replace(SourceStr,c.render_item_html(SourceStr));
    			}
			}
			message.setHtml(messageToParse);
		}
	}
}
