/*
 * Shows a book's cover page. It fetches the book's details using the id passed in the launching
 * intent, then fills in the cover image, title, category and type, creation time and serial
 * status, coloured to match the reading theme. initData stores the id and the theme service and
 * calls loadBookInfo. The network callback then runs bindBookData, which ends in applyTextColors
 * and applyBackground, so the views must be bound and themeManager set before the response
 * arrives. A right tap on the page view closes the screen, and finish and startActivityForResult
 * add slide animations.
 */
package app.ui2;

import app.common.BaseClickHandler;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.page.PageView;

import com.bumptech.glide.Glide;
import com.solvafen.novel.R;
import com.solvafen.novel.bean.BookDetailBean;
import com.solvafen.novel.common.MyActivity;
import com.solvafen.novel.http.HttpCallback;
import com.solvafen.novel.http.HttpClient;
import com.solvafen.novel.treader.util.PageFactory;
import com.google.gson.Gson;
import com.lzy.okgo.request.GetRequest;

import app.core.ServiceInitializer;
import app.common.TitleBarClickHandler;

/**
 * 书籍封面页
 */
public final class BookCoverActivity extends MyActivity {


    @BindView(com.example.video.R.id.layout)
    LinearLayout layout;

    @BindView(R.id.rllayout)
    RelativeLayout rllayout;
    @BindView(R.id.bookpage)
    PageView bookpage;




    @BindView(R.id.timestr)
    TextView timestr;
    @BindView(com.facebook.R.id.time)
    TextView time;
    @BindView(R.id.typestr)
    TextView typestr;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.lianzaistr)
    TextView lianzaistr;
    @BindView(R.id.lianzai)
    TextView lianzai;

    @BindView(R.id.book_name)
    TextView bookName;

    @BindView(R.id.book_img)
    ImageView bookImg;


    int animeId;
    ServiceInitializer themeManager;


    /**
     * Builds an intent that carries only the book id, under "anime_id", which is the key initData
     * reads back.
     */
    public static void start(Context context, int animeId,PageView pageView,PageFactory pageFactory) {
        Intent intent = new Intent(context, BookCoverActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("anime_id",animeId);
        intent.putExtras(bundle);

        // The platform needs this flag when the given context is not an Activity, so callers may
        // pass any context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Stays null until loadBookInfo's success callback fills it, and bindBookData reads it without
     * checking.
     */
    BookDetailBean bookDetail;
    /**
     * Runs only from the network callback after bookDetail is parsed, and it reapplies theme
     * colours after setting each text.
     */
    private void bindBookData(){

        Glide.with(getContext())  .load(bookDetail.getCoverpic())
                .into( bookImg);
        bookName.setText(bookDetail.getTitle());
        // Appends a type label to the category: btype 1 picks manhua, 2 picks xiaoshuo, and every
        // other value picks tingshu. For example, category "Fantasy" with btype 2 gives "Fantasy"
        // followed by the xiaoshuo string.
        String typestr =bookDetail.getClassify()+(bookDetail.getBtype()==1?getString(R.string.manhua):(bookDetail.getBtype()==2?getString(R.string.xiaoshuo):getString(R.string.tingshu)));
        type.setText(typestr);
        time.setText(bookDetail.getCreated_at());
        // An iswz of 1 shows the lianzai string, and any other value shows wanjie.
        lianzai.setText(getString(bookDetail.getIswz()==1?R.string.lianzai:R.string.wanjie));
        applyTextColors();
    }

    /**
     * Value fields use read_font_default by day and caption fields (the *str views) use board_bg,
     * while night mode puts read_font_night on all of them.
     */
    private void applyTextColors() {
        bookName.setTextColor(themeManager.isNightMode() ? getColor(R.color.read_font_night) : getColor(R.color.read_font_default));
        type.setTextColor(themeManager.isNightMode() ? getColor(R.color.read_font_night) : getColor(R.color.read_font_default));
        time.setTextColor(themeManager.isNightMode() ? getColor(R.color.read_font_night) : getColor(R.color.read_font_default));
        lianzai.setTextColor(themeManager.isNightMode() ? getColor(R.color.read_font_night) : getColor(R.color.read_font_default));
        typestr.setTextColor(themeManager.isNightMode() ? getColor(R.color.read_font_night) : getColor(R.color.board_bg));
        timestr.setTextColor(themeManager.isNightMode() ? getColor(R.color.read_font_night) : getColor(R.color.board_bg));
        lianzaistr.setTextColor(themeManager.isNightMode() ? getColor(R.color.read_font_night) : getColor(R.color.board_bg));
        // In night mode it passes -1, the index applyBackground maps to the day_night colours;
        // otherwise it passes the theme's chosen book background index.
        applyBackground(themeManager.isNightMode()?-1:themeManager.getBookBg());


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_cover;
    }

    @Override
    protected void initViews() {
    // A left tap is consumed with no action and a right tap closes the cover. Middle taps and
    // cancels are ignored.
    bookpage.setTouchListener(new PageView.TouchListener(){
        @Override
        public Boolean onLeftTap() {
            return true;
        }

        @Override
        public Boolean onRightTap() {
            finish();

            return true;
        }

        @Override
        public void onMiddleTap() {

        }

        @Override
        public void cancel() {

        }
    });

    }




    @Override
    public void onClick(View v) {
        BaseClickHandler.onClick(this, v);
    }

    @Override
    public void onTitleClick(View v) {
        TitleBarClickHandler.onTitleClick(this, v);
    }

    @Override
    public void onRightClick(View v) {
        TitleBarClickHandler.onRightClick(this, v);
    }

    @Override
    protected void initData() {
        Bundle bundle = this.getIntent().getExtras();
        // Bundle.getInt returns 0 when "anime_id" is absent.
        animeId=bundle.getInt("anime_id");
        themeManager = ServiceInitializer.getExistingInstance();
        loadBookInfo(animeId);

    }

    public void loadBookInfo(int animeId){

        // Requests the book's details, sending the id as the "anime_id" parameter.
        GetRequest request = HttpClient.getInstance()
                .get("bookstores/anime_info2", "bookstores/anime_info2")
                .params("anime_id", animeId)
                ;
        request.execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] data) {

                Gson gson = new Gson();
                // Only the first element of the response is read, parsed by Gson as one
                // BookDetailBean.
                bookDetail =  gson.fromJson(data[0], BookDetailBean.class);
                bindBookData();

            }
        });

    }

    @Override
    public void onBackPressed() {
        // Calling finish here goes through the override below, so leaving by back also plays the
        // right-slide exit animation.
        super.onBackPressed();
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // The platform applies a pending transition only when it is called right after finish, so
        // it follows super.finish().
        overridePendingTransition(R.anim.activity_right_in, R.anim.activity_right_out);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }




    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        // Same rule as in finish: the left-slide animation is set right after the launch so it
        // applies to the new screen.
        overridePendingTransition(R.anim.activity_left_in, R.anim.activity_left_out);
    }



    /**
     * Maps an index to a background colour: -1 for night, 0 to 4 for the reading backgrounds, and
     * each has an eye-care (huyan) variant. For example, with eye-care on, index 2 gives
     * read_bg_2_huyan.
     */
    public void applyBackground(int backgroundIndex) {

        int bgResId;
        switch (backgroundIndex) {
            case -1:
                bgResId= themeManager.isEyeCareMode()? R.color.day_night_huyan:R.color.day_night;
                break;
            case 0:
                bgResId=themeManager.isEyeCareMode()? R.color.read_bg_default_huyan: R.color.read_bg_default;
                break;
            case 1:
                bgResId= themeManager.isEyeCareMode()? R.color.read_bg_1_huyan:R.color.read_bg_1;
                break;
            case 2:
                bgResId= themeManager.isEyeCareMode()? R.color.read_bg_2_huyan: R.color.read_bg_2;
                break;
            case 3:
                bgResId=themeManager.isEyeCareMode()? R.color.read_bg_3_huyan: R.color.read_bg_3;
                break;
            case 4:
                bgResId=themeManager.isEyeCareMode()? R.color.read_bg_4_huyan:R.color.read_bg_4;
                break;
            default:
                bgResId=0;
        }


        // The colour is set on the outer layout, so it fills the whole cover behind the page view.
        layout.setBackground(getContext().getResources().getDrawable(bgResId));





    }
}
