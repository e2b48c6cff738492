// Stand-in for IRequestServer of com.hjq:http EasyHttp 5.x-8.x (not on Maven Central).
package com.hjq.http.config;

import com.hjq.http.model.BodyType;

public interface IRequestServer {

    String getHost();

    String getPath();

    default BodyType getType() {
        return BodyType.FORM;
    }
}
