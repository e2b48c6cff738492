/*
 * Supplies the request server settings as fixed values: a host plus the "api/" path, with the body
 * type left to the interface default.
 */
package com.example.video.http.server;

import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;

public class ReleaseServer implements IRequestServer {

    @Override
    public String getHost() {

        return "https://www.baidu.com/";
    }

    @Override
    public String getPath() {

        return "api/";
    }

    @Override
    public BodyType getType() {

        // Delegates to the interface's default method, so the body type is not chosen here.
        return IRequestServer.super.getType();
    }
}
