/*
 * Runs an embedded HTTP server on port 2020 that lets a browser view and edit the cached channel
 * files of ChannelList. For each request the form body is parsed first. An /upload or /delete path
 * then changes the cache and sends message 1003 to the activity's handler. Every response carries
 * the current list as exported JSON, either raw for /list or escaped inside an HTML page that
 * holds upload and delete forms.
 */
package com.player.activity;

import android.text.TextUtils;

import app.channel.ChannelList;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class WebDiyServer extends NanoHTTPD {
    public final PlayerActivity activity;

    public WebDiyServer(PlayerActivity activity) {
        super(2020);
        this.activity = activity;
    }

    @Override
    public Response serve(IHTTPSession session) {
        try {
            // Parsing the body is what puts POST form fields into getParms; a parse failure is
            // only logged, and the method goes on with whatever parameters were already read.
            session.parseBody(new HashMap<>());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> params = session.getParms();
        if (session.getUri().equals("/upload")) {
            new File(ChannelList.cacheDir).mkdirs();
            ChannelList.writeFile(params.get("name"), params.get("text"));
            activity.handler.sendEmptyMessage(1003);
        } else if (session.getUri().equals("/delete")) {
            ChannelList.deleteCacheFile(Integer.parseInt(params.get("number").trim()));
            activity.handler.sendEmptyMessage(1003);
        }
        // Exported after any change above, so the response already shows the uploaded or deleted
        // file.
        String list = String.valueOf(ChannelList.exportToJson());
        if (session.getUri().equals("/list")) {
            return newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", list);
        }
        return newFixedLengthResponse(Response.Status.OK, "text/html; charset=utf-8", "<html><body><pre>"
                + TextUtils.htmlEncode(list) + "</pre>"
                + "<form method=\"post\" action=\"/upload\">name <input name=\"name\"><br>"
                + "<textarea name=\"text\" rows=\"10\" cols=\"60\"></textarea><br><input type=\"submit\" value=\"upload\"></form>"
                + "<form method=\"post\" action=\"/delete\">number <input name=\"number\"> <input type=\"submit\" value=\"delete\"></form>"
                + "</body></html>");
    }
}
