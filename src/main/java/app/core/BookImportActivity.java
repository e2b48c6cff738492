/*
 * Lets the user pick .txt files found under external storage and add them to the bookshelf
 * database. initViews binds a FileAdapter to the list. Below API 23 it scans at once; from API 23
 * it waits for the storage permission result. SearchTextFileTask replaces bookFiles and feeds the
 * adapter. Each check change updates the add button's count, and the add button turns the checked
 * files into BookList rows for SaveBookToSqlLiteTask. bindListeners dereferences adapter, so it
 * relies on initViews having run first.
 */
package app.core;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.solvafen.novel.R;
import com.solvafen.novel.treader.adapter.FileAdapter;
import com.solvafen.novel.treader.base.BaseActivity;
import com.solvafen.novel.treader.db.BookList;
import com.solvafen.novel.treader.util.FileUtils;
import com.solvafen.novel.treader.util.Fileutil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 图书导入页面（SD卡扫描）。
 *
 * 作用：
 *   - 扫描外部存储中的 .txt 图书文件，用户勾选后批量添加到书架。
 *   - 提供全选、取消、添加按钮，支持运行时权限申请。
 *
 * 输入（来源）：
 *   - 文件系统（外部存储根目录）：
 *       通过 FileUtils.findFilesBySuffix(path, ".txt") 查找以 .txt 结尾的文件。
 *
 * 输出（结果）：
 *   - 通过 LitePal 将 List<BookList> 保存到数据库。
 *
 * 副作用：
 *   - 文件：读取外部存储 .txt 文件列表（FileUtils）。
 *   - 数据库：写入 BookList（LitePal saveAll）。
 *
 * 线程：
 *   - SearchTextFileTask 在 AsyncTask 后台线程执行文件扫描，onPostExecute 在主线程更新列表。
 *   - SaveBookToSqlLiteTask 在 AsyncTask 后台线程执行数据库写入，onPostExecute 在主线程提示。
 */
public class BookImportActivity extends BaseActivity {

    @BindView(R.id.btn_choose_all)
    Button btnChooseAll;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.btn_add_file)
    Button btnAddFile;

    /**
     * Starts as an empty list handed to the adapter; the scan task later replaces this reference
     * with its own result and passes that new list to adapter.setFiles.
     */
    private List<File> bookFiles = new ArrayList<>();

    /**
     * Held per instance and assigned in initViews. Both tasks act on this activity's adapter.
     */
    private FileAdapter adapter;

    private File storageDir;//手机存储的根目录

    @BindView(R.id.lv_file_drawer)
    ListView lvFileDrawer;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Kept only so onDestroy can cancel it; each press of the add button with a selection creates
     * a new task.
     */
    private SaveBookToSqlLiteTask saveTask;

    private SearchTextFileTask searchTask;

    //将选中的书籍缓存到LitePal数据库
    private void saveCheckedBooks() {
        List<File> checkFiles = adapter.getCheckFiles();
        // With nothing checked the method returns silently: no task is started and no toast is
        // shown.
        if (checkFiles.size() > 0) {
            List<BookList> saveList = new ArrayList<>();
            for (File file : checkFiles) {
                BookList book = new BookList();
                // The shelf name is the file name passed through Fileutil.removeSuffix; the
                // absolute path is what the save task later uses as the duplicate key.
                book.setBookname(Fileutil.removeSuffix(file.getName()));
                book.setBookpath(file.getAbsolutePath());
                saveList.add(book);
            }
            // Saving runs off the main thread because the duplicate lookups and saveAll both hit
            // the database.
            saveTask = new SaveBookToSqlLiteTask();
            saveTask.execute(saveList);
        }
    }

    @Override
    protected void initViews() {
        getWindow().setBackgroundDrawable(null);//移除window默认的背景

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("導入圖書");
        }

        // The adapter is bound to the still-empty bookFiles list, so rows appear only after a scan
        // succeeds.
        adapter = new FileAdapter(this, bookFiles);
        lvFileDrawer.setAdapter(adapter);
        // From API 23 storage access is a runtime permission, so scanning is deferred to
        // onRequestPermissionsResult with request code 10; on older releases the permission comes
        // with installation and scanning starts here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    , 10, "添加图书需要此权限，请允许");
        } else {
            // storageDir must be set before startScan, because the scan task reads its absolute
            // path.
            storageDir = Environment.getExternalStorageDirectory();
            startScan();
        }

    }

    @Override
    protected void bindListeners() {
        lvFileDrawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });

        lvFileDrawer.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                return true;
            }
        });

        // Every check toggle recounts the checked rows so the add button shows the current total.
        adapter.setCheckedChangeListener(new FileAdapter.CheckedChangeListener() {
            @Override
            public void onCheckedChanged(int position, CompoundButton buttonView, boolean isChecked) {
                updateAddButtonText(adapter.getCheckNum());
            }
        });

        btnChooseAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.checkAll();
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.cancel();
            }
        });

        btnAddFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveCheckedBooks();
            }
        });

    }

    protected void startScan() {
        searchTask = new SearchTextFileTask();
        searchTask.execute();
    }

    /**
     * Posts the update to the button so the text change runs on the main thread whatever thread
     * calls it; num 3 shows 加入书架(3)项.
     */
    protected void updateAddButtonText(final int num) {
        btnAddFile.post(new Runnable() {
            @Override
            public void run() {
                btnAddFile.setText("加入书架(" + num + ")项");
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_file;
    }

    /**
     * 将书架列表保存到本地数据库
     */
    private class SaveBookToSqlLiteTask extends AsyncTask<List<BookList>, Void, Integer> {

        /**
         * Set only when doInBackground finds an existing row, so the duplicate toast can name that
         * book.
         */
        private BookList duplicateBook;

        @Override
        protected Integer doInBackground(List<BookList>... params) {
            List<BookList> bookList = params[0];
            for (BookList book : bookList) {
                // The first path already stored aborts the whole batch, so nothing is saved.
                // Example: of three checked files, if the second is already shelved the result is
                // 2, the toast names the second book and the checks are left as they were.
                List<BookList> duplicateBooks = DataSupport
                        .where("bookpath = ?", book.getBookpath())
                        .find(BookList.class);
                if (duplicateBooks.size() > 0) {
                    duplicateBook = book;
                    return 2;
                }
            }

            // All rows go in one saveAll call; any exception there maps to result 0.
            try {
                DataSupport.saveAll(bookList);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            String text = "";
            // Result codes: 1 saved, 0 the save threw, 2 a duplicate path was found.
            switch (result) {
                case 1:
                    // On success the count label returns to 0 and adapter.cancel is called, the
                    // same call the btn_delete button makes.
                    updateAddButtonText(0);
                    adapter.cancel();
                    text = "添加书本成功";
                    break;
                case 0:
                    text = "由于一些原因添加书本失败";
                    break;
                case 2:
                    text = "书本" + duplicateBook.getBookname() + "重复了";
            }
            Toast.makeText(BookImportActivity.this, text, Toast.LENGTH_SHORT).show();
        }
    }

    private class SearchTextFileTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            showProgress(true, "正在扫描txt文件");
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // bookFiles is overwritten here on the worker thread and read back in onPostExecute on
            // the main thread.
            bookFiles = FileUtils.findFilesBySuffix(storageDir.getAbsolutePath(), ".txt");
            // A null result and an empty list both count as nothing found.
            if (bookFiles == null || bookFiles.isEmpty()) {
                return false;
            } else {
                return true;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            hideProgress();
            if (result) {
                adapter.setFiles(bookFiles);
                updateAddButtonText(0);
            } else {
                Toast.makeText(BookImportActivity.this, "本机查不到txt文件", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (searchTask != null) {
            // cancel(true) interrupts the worker where possible and keeps AsyncTask from calling
            // onPostExecute, so no toast or adapter update reaches a destroyed activity.
            searchTask.cancel(true);
        }
        if (saveTask != null) {
            saveTask.cancel(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 10:
                // The scan starts only when request 10 comes back with a first result of
                // PERMISSION_GRANTED; on denial or an empty result array nothing is scanned and
                // the list stays empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    storageDir = Environment.getExternalStorageDirectory();
                    startScan();
                }
                break;
        }
    }

}
