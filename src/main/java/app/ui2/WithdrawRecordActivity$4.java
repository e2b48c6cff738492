/*
 * Gson TypeToken subclass that captures the generic type List<WithDrawRecord> for deserialization.
 */
package app.ui2;

import com.solvafen.novel.bean.WithDrawRecord;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class WithdrawRecordActivity$4 extends TypeToken<List<WithDrawRecord>> {

    WithdrawRecordActivity$4() {
    }
}
