/*
 * Builds a signature by joining the optional message, the numeric checksum, the string checksum
 * and a fixed suffix, then digesting an eight-character slice of that text.
 */
package com.tencent.mm.opensdk.channel.signing;

import com.tencent.mm.opensdk.utils.HashUtils;

public final class MessageSigner {
    public static byte[] sign(String extMsg, int checksum1, String checksum2) {
        StringBuffer result = new StringBuffer();
        if(extMsg != null) {
            result.append(extMsg);
        }

        result.append(checksum1).append(checksum2).append("mMcShCsTr");
        // The suffix alone is nine characters, so the joined text always reaches index 9. For
        // example, a null message, 5 and "ab" give "5abmMcShCsTr", and the slice digested is
        // "abmMcShC".
        return HashUtils.digest(result.toString().substring(1, 9).getBytes()).getBytes();
    }
}
