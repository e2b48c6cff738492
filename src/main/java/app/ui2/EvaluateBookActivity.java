/*
 * Lets the user rate and review a book. The book id comes from the intent, and the star bar is set
 * to whole stars with a starting mark of 1. Each click on the bar updates a status label to match
 * the mark. The title bar's right button posts the text and star count and closes the screen on
 * success.
 */
package app.ui2;

import app.common.TitleBarClickHandler;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvafen.novel.R;
import com.solvafen.novel.common.MyActivity;
import com.solvafen.novel.http.HttpCallback;
import com.solvafen.novel.http.HttpClient;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;

import app.math.RatingBar;

/**
 * 写评论
 */
public class EvaluateBookActivity extends MyActivity {


    @BindView(com.facebook.R.id.title)
    TitleBar title;
    @BindView(R.id.book_status)
    TextView bookStatus;
    @BindView(R.id.starBar)
    RatingBar starBar;

    /**
     * getIntExtra gives 0 here when the intent has no "anime_id".
     */
    int animeId;
    /**
     * Holds the last mark read from the star bar; submitComment reads it again before sending.
     */
    int score;
    @BindView(com.facebook.R.id.content)
    EditText mContent;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluate_book;
    }




    @Override
    protected void initViews() {


    }

    @Override
    protected void initData() {

        Intent intent = this.getIntent();
        this.animeId = intent.getIntExtra("anime_id",0);
        // Whole-star marks keep the cast to int in onClick and submitComment lossless, and the
        // start mark of 1 is what gets sent if the user never touches the bar.
        this.starBar.setIntegerMark(true);
        this.starBar.setStarMark(1);



    }

    @OnClick({R.id.starBar})
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.starBar) {
            // Marks 1 to 5 each set their own label, and any other value leaves the previous label
            // in place.
            int mark = (int)this.starBar.getStarMark();
            this.score=mark;
            if (mark == 1) {
                this.bookStatus.setText("不好");
            } else if (mark == 2) {
                this.bookStatus.setText("一般");
            } else if (mark == 3) {
                this.bookStatus.setText("还行");
            } else if (mark == 4) {
                this.bookStatus.setText("不错");
            } else if (mark == 5) {
                this.bookStatus.setText("力荐");
            }
        }


    }

    @Override
    public void onTitleClick(View v) {
        TitleBarClickHandler.onTitleClick(this, v);
    }

    @Override
    public void onRightClick(View v) {
        // The title bar's right button acts as the send button.
        submitComment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    private void submitComment(){
        String content  = mContent.getText().toString();
        // Empty text shows a prompt and sends nothing.
        if (TextUtils.isEmpty(content)) {
            this.toast("请输入内容");
        } else {
            // Reads the bar again so the sent star matches what is displayed, even if no click was
            // handled.
            this.score = (int)this.starBar.getStarMark();
            // Sends the book id, the text and the star count, with "cid" as an empty string.
            HttpClient.getInstance().post("comment/add", "comment/add")
                    .params("anime_id", this.animeId)
                    .params("cid", "")
                    .params("content", content)
                    .params("star", this.score)
                    .execute(new HttpCallback() {
                        @RequiresApi(
                                api = 21
                        )
                        @Override
                        public void onSuccess(int code, String msg, String[] info) {
                            // The server's message is shown only when it has text, and the screen
                            // closes on every success either way.
                            if (!TextUtils.isEmpty(msg)) {
                              ToastUtils.show(msg);


                            }
                            finish();
                        }
                    });

        }
    }


}
