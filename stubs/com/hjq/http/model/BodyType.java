// Stand-in for BodyType of com.hjq:http EasyHttp 5.x-8.x (not on Maven Central).
package com.hjq.http.model;

public enum BodyType {
    FORM, JSON
}
