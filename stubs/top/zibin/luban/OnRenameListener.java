// Stand-in for OnRenameListener of top.zibin:Luban 1.1.x (not served).
package top.zibin.luban;

public interface OnRenameListener {

    String rename(String filePath);
}
