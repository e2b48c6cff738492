// Stand-in for OnCompressListener of top.zibin:Luban 1.1.x (not served).
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
