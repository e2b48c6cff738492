// Stand-in for OnPermission of com.hjq:xxpermissions 6.x (not on Maven Central).
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {

    void hasPermission(List<String> granted, boolean all);

    void noPermission(List<String> denied, boolean never);
}
