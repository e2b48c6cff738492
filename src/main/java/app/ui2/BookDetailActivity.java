/*
 * Shows one book's detail screen and drives the actions offered on it. Each resume fetches the
 * book by the id passed to start, and bindBookDetail fills the cover, stats, rating, description,
 * comments, guess list, labels and reward row. Description text is shown as simplified or
 * traditional Chinese according to the stored font style. Taps go to the reader, comments, shelf
 * add or remove, rewards, chapter fetching, or VIP and recharge screens, and most network success
 * handlers end by calling loadBookInfo so the screen redraws from the server's data. Static fields
 * (currentActivity, the reader-launch handler, dialog and flag, fontStyle and cachedCollBook) are
 * shared by every instance of this screen.
 */
package app.ui2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.solvafen.novel.R;
import com.solvafen.novel.aop.DebugLog;
import com.solvafen.novel.bean.BookDetailBean;
import com.solvafen.novel.bean.ChapterBean;
import com.solvafen.novel.bean.RewordBean;
import com.solvafen.novel.bean.RewordRuleBean;
import com.solvafen.novel.common.MyActivity;
import com.solvafen.novel.http.HttpCallback;
import com.solvafen.novel.http.HttpClient;
import com.solvafen.novel.http.MainHttpUtil;
import com.solvafen.novel.jsReader.model.bean.BookChapterBean;
import com.solvafen.novel.jsReader.model.bean.CollBookBean;
import com.solvafen.novel.jsReader.utils.ToastUtils;
import com.solvafen.novel.treader.util.AppUtils;
import com.solvafen.novel.ui.adapter.myAdapter.BookEvaluateAdapter;
import com.solvafen.novel.ui.adapter.myAdapter.StackRoomGuessAdapter;
import com.solvafen.novel.ui.dialog.AddShelveDialog;
import com.solvafen.novel.ui.dialog.RewordBottomDialog;
import com.solvafen.novel.ui.dialog.TipDialog;
import com.github.houbb.opencc4j.util.ZhConverterUtil;
import com.google.gson.Gson;
import com.hjq.bar.TitleBar;
import com.elvivex.base.BaseAdapter;
import com.tencent.mmkv.MMKV;

import app.math.DialogFactory;
import app.math.RatingBar;

import ui.pager.AvatarPileView;

import app.core.AppApplication;

import app.ui.BookDetailLabelActivity;
import app.ui.PrivacyDialog;

import app.sketch.FragmentRegistry;

import org.jetbrains.annotations.NotNull;

import app.vip.VipActivity;

import app.base.ReaderController;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail screen for a single book. The book id comes from the launching intent, and the screen is
 * rebound from a fresh server response on every qualifying resume.
 */
public class BookDetailActivity extends MyActivity {

    /**
     * Static handler created on the thread that loads the class. It only carries the 15-second
     * reader timeout posted from the read button.
     */
    public static Handler handler=new Handler();
    /**
     * Static, so the timeout runnable dismisses whichever loading dialog is stored here when it
     * runs, even if another detail screen replaced it.
     */
    public static Dialog loadingDialog;
    /**
     * Blocks repeated read taps. Within this class it is set after downloadBook and is cleared
     * only by the timeout runnable.
     */
    public static boolean readLoading=false;
    /**
     * Read from the NoticeFirst preferences on each initData. The value 1 selects the toSimple
     * conversion branch in bindBookDetail; any other value selects toTraditional.
     */
    public static int fontStyle;
    /**
     * Opens a detail screen for the given book id. FLAG_ACTIVITY_NEW_TASK lets callers pass a
     * non-activity context, such as the guess adapter click that calls this with getContext().
     * initData reads the id back under the same "anime_id" key.
     */
    @DebugLog
    public static void start(Context context, int id) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra("anime_id", id);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public BookDetailActivity() {
        MMKV.defaultMMKV();
    }

    @BindView(R.id.title)
    TitleBar title;

    @BindView(R.id.pl_title)     TextView Pl_title;
    @BindView(R.id.book_img)     ImageView bookImg;
    @BindView(R.id.book_title)     TextView bookTitle;
    @BindView(R.id.book_num)     TextView bookNum;
    @BindView(R.id.book_author)     TextView bookAuthor;
    @BindView(R.id.book_rv)
    RecyclerView bookRv;
    @BindView(R.id.book_status)     TextView bookStatus;
    @BindView(R.id.read_num)     LinearLayout readNum;
    @BindView(R.id.read)     TextView read;
    @BindView(R.id.comment)     TextView comment;
    @BindView(R.id.hots)    TextView hots;
    @BindView(R.id.tv_type)     TextView bookClass;
    /**
     * Holds the same description text as content2. The expand button toggles which of the two is
     * visible.
     */
    @BindView(R.id.content)     TextView content;
    @BindView(R.id.content2)     TextView content2;
    @BindView(R.id.chapter)     TextView chapter;
    @BindView(R.id.update_time)     TextView updateTime;
    @BindView(R.id.comment_num)    TextView commentNum;
    @BindView(R.id.all_comments)    TextView allComments;
    @BindView(R.id.expand)     LinearLayout expand;
    @BindView(R.id.guess_like)     TextView bookGuess;
    @BindView(R.id.book_youlike)
    RecyclerView bookLikeRv;
    @BindView(R.id.change)
    TextView change;
    @BindView(R.id.listen_book)
    TextView bookListen;
    @BindView(R.id.add_book)
    TextView addBook;
    @BindView(R.id.exist_book)
    TextView existBook;
    @BindView(R.id.btn_read)     TextView btnRead;
    @BindView(R.id.is_read)     TextView isRead;
    @BindView(R.id.starBar)     RatingBar starBar;
    @BindView(R.id.book_evaluate)
    TextView bookEvaluate;
    @BindView(R.id.pileavert_reword)
    AvatarPileView pileavert_reword;
    @BindView(R.id.people_number)
    TextView peopleNum;
    @BindView(R.id.book_ml)
    TextView bookML;
    @BindView(R.id.book_people)
    LinearLayout bookPeople;
    @BindView(R.id.book_pl)
    TextView bookPl;
    @BindView(R.id.coments_no)
    TextView comentsNo;
    @BindView(R.id.bottom)     RelativeLayout bottom;
    @BindView(R.id.book_detail_label)  LinearLayout book_label;
    /**
     * Banner image whose tag is set to the banner type in bindBookDetail. onViewClicked reads that
     * tag to choose the VIP or recharge screen.
     */
    @BindView(R.id.book_detail_ad)  ImageView book_ad;
    @BindView(R.id.btn_reword)     TextView btnReword;
    @BindView(R.id.reword_users)     TextView reword_users;
    @BindView(R.id.tvVip)     TextView tvVip;

    /**
     * Replaced by the server's guess list on each bindBookDetail, and cleared and refilled in
     * place by refreshGuess.
     */
    List<BookDetailBean.GuessBean> guessList;
    /**
     * Filled from the reward-package response. It is handed to RewordBottomDialog only when that
     * dialog is first created.
     */
    private List<RewordBean> rewordList;
    private StackRoomGuessAdapter guessAdapter;
    private BookEvaluateAdapter evaluateAdapter;
    private BookDetailBean bookDetail;
    public int animeId;
    /**
     * Written after a shelf add or remove succeeds. The add and remove buttons are driven by
     * is_shelve from the reloaded detail, not by this flag.
     */
    private boolean shelved;
    /**
     * Stays false until the first onResume completes. onResume uses it so that the first resume
     * always loads.
     */
    private boolean resumed=false;
    boolean contentExpanded=false;
    /**
     * Starts true, and refreshGuessList sets it false after its first push. Only the first
     * bindBookDetail therefore sends its guess list to the adapter; later reloads only replace the
     * guessList reference.
     */
    boolean guessDirty = true;
    /**
     * Created lazily on the first reward tap and reused afterwards, so its reward list is the one
     * fetched the first time.
     */
    private RewordBottomDialog rewordDialog = null;
    /**
     * Holds "true" once the user has agreed in showPlDialog. Any other value, including the empty
     * default, routes comment taps through that dialog first.
     */
    private String plNotFirstFlag="";
    @Override
    protected int getLayoutId() {return R.layout.activity_book_detail;}

    @Override
    protected void initView() {}

    @Override
    protected void initData() {
        currentActivity=this;
        if (!AppUtils.isLogin()){
            ToastUtils.show("請先登錄");
            startActivity(new Intent(this, LoginActivity.class));
        }
        // Falls back to 0 when the extra is missing, and that 0 is then sent as the book id.
        animeId = getIntent().getIntExtra("anime_id", 0);
        initEvaluateList();
        initGuessList();
        SharedPreferences sharedPreferences=getSharedPreferences("PlNotFirst", Activity.MODE_PRIVATE);
        plNotFirstFlag=sharedPreferences.getString("PLisNotFirst",  "");

        SharedPreferences noticeFirst = getSharedPreferences("NoticeFirst", Activity.MODE_PRIVATE);
        // A missing key yields 0, which selects the traditional-text branch in bindBookDetail.
        fontStyle = noticeFirst.getInt("FontStyle",0);

    }


    /**
     * Sets the guess list to a 3-column vertical grid. Tapping a cell opens a new detail screen
     * for that book, and its initData makes it the tracked currentActivity.
     */
    private void initGuessList() {
        bookLikeRv.setLayoutManager(new GridLayoutManager(getContext(), 3,RecyclerView.VERTICAL,false));
        guessAdapter = new StackRoomGuessAdapter(getContext());

        guessAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                BookDetailActivity.start(getContext(),guessAdapter.getItem(position).getId());
            }
        });
        bookLikeRv.setAdapter(guessAdapter);
    }

    /**
     * Sets the comments row to scroll horizontally. The like button toggles based on the comment's
     * current is_admire value.
     */
    private void initEvaluateList() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bookRv.setLayoutManager(manager);
        evaluateAdapter = new BookEvaluateAdapter(getContext());
        evaluateAdapter.setOnClickListener(new BookEvaluateAdapter.OnClickListener() {
            @Override
            public void onLikeClick(BookDetailBean.CommentsBean bean) {
                // An is_admire value of "1" means the user already liked the comment, so this tap
                // sends a cancel. Any other value sends a like.
                if (bean.getIs_admire().equals("1")){
                    cancelCommentLike(bean);
                }else {
                    likeComment(bean);
                }
            }
        });
        bookRv.setAdapter(evaluateAdapter);
    }

    /**
     * Removes the pending avatar runnable and drops the handler. Each bindBookDetail replaces both
     * fields, so only the most recent pending task can be cancelled here.
     */
    public void cancelPileTask(){
        if(pileHandler!=null){
            pileHandler.removeCallbacks(pileRunnable);
            pileHandler=null;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }
    public void  loadBookInfo(int anid) {
        // Runs only while the tracked activity is alive. While a newer detail screen is tracked, the
        // check applies to that screen, not to this one.
        if (currentActivity!=null){
            if (!currentActivity.isDestroyed()&&!currentActivity.isFinishing()){
                // Requests the book info with anime_id. The path string is passed twice, as the
                // URL and as the second argument get takes.
                HttpClient.getInstance().get("bookstores/anime_info2", "bookstores/anime_info2")
                        .params("anime_id", anid)
                        .execute(new HttpCallback() {
                            @Override
                            public void onSuccess(int what, String msg, String[] data){
                                // The response body is taken from the first element of data and
                                // parsed into a BookDetailBean.
                                BookDetailBean bookDetailBean = new Gson().fromJson(data[0], BookDetailBean.class);

                                bookDetail = bookDetailBean;
                                // Labels are rebuilt before the alive check below, so they are
                                // bound even when the rest of the binding is skipped.
                                bindLabels(bookDetail.getLabel());
                                if (currentActivity!=null){
                                    if (!currentActivity.isDestroyed()&&!currentActivity.isFinishing()){

                                        bindBookDetail(bookDetailBean);
                                    }
                                }


                            }
                        });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Skips the reload only when logged out and a resume has already happened. The first
        // resume always loads, and later resumes, such as returning from login, reload only when
        // logged in.
        if(!AppUtils.isLogin()&&resumed)return;
        // Claims the tracked screen again, so that after returning from a newer detail screen the
        // alive check in loadBookInfo refers to this one.
        currentActivity=this;
        loadBookInfo(animeId);
        resumed=true;
    }


    @OnClick({R.id.btn_read, R.id.comment, R.id.listen_book, R.id.expand, R.id.exist_book, R.id.book_detail_ad, R.id.add_book,
            R.id.all_comments, R.id.ll_book_ml,
            R.id.detail_open_vip, R.id.change,R.id.btn_reword})
    public void onViewClicked(View View) {
        // Dispatches on the tapped view's id. Login-gated cases show a toast and open
        // LoginActivity instead of acting.
        switch (View.getId()) {
            case R.id.ll_book_ml:
                if(!AppUtils.isLogin()){
                    ToastUtils.show("請先登錄");
                    LoginActivity.start2(this);
                }else if (bookDetail!=null){
                    // Uses bookDetail from the last load; a tap before the first response arrives
                    // does nothing.
                    ChapterDirectoryActivity.start(getContext(),animeId,bookDetail.getIs_shelve());
                }
                break;
            // Unlike the comment button, this entry has no login check. It only applies the
            // agreement dialog gate.
            case R.id.all_comments:
                if (!plNotFirstFlag.equals("true")){
                    showPlDialog();
                }else {
                    BookCommentListActivity.start(getContext(),animeId);
                }
                break;
            case R.id.detail_open_vip:
                if(!AppUtils.isLogin()){
                    ToastUtils.show("請先登錄");
                    LoginActivity.start2(this);
                }else {
                    startActivity(VipActivity.class);
                }
                break;
            case R.id.book_detail_ad:
                if (!AppUtils.isLogin()){
                    ToastUtils.show("請先登錄");
                    LoginActivity.start2(this);
                }else {
                    // The tag is the banner type from the last bindBookDetail. "vip" opens
                    // VipActivity, "charge" opens RechargeActivity, and any other value does
                    // nothing.
                    if (View.getTag().equals("vip")){
                        startActivity(VipActivity.class);
                    }else if(View.getTag().equals("charge")){
                        startActivity(RechargeActivity.class);
                    }
                }
                break;
            case R.id.comment:
                if (!AppUtils.isLogin()){
                    ToastUtils.show("請先登錄");
                    LoginActivity.start2(this);
                }else {
                    if (!plNotFirstFlag.equals("true")){
                        showPlDialog();
                    }else {
                        BookCommentListActivity.start(getContext(),animeId);
                    }
                }
                break;
            case R.id.btn_reword:
                // Goes straight to the reward request with no login check in this switch.
                requestReword();

                break;
            case R.id.listen_book:
                loadChapters();
                break;
            case R.id.change:
                refreshGuess();
                break;
            case R.id.btn_read:
                if (!AppUtils.isLogin()){
                    ToastUtils.show("請先登錄");
                    LoginActivity.start2(this);
                }else {
                    // A tap is ignored while a reader launch is pending or before the first detail
                    // response has arrived. downloadBook reads is_shelve from bookDetail, so
                    // bookDetail must not be null.
                    if (!readLoading&&bookDetail!=null){
                        loadingDialog=DialogFactory.createLoadingDialog(getContext(), "加載中...");
                        loadingDialog.show();
                        if (loadingDialog!=null&&loadingDialog.isShowing()){
                            // give up waiting for the reader after 15 seconds
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (loadingDialog!=null){
                                        loadingDialog.dismiss();

                                    }
                                    com.hjq.toast.ToastUtils.show("加載失敗請重新嘗試");
                                    readLoading=false;
                                }
                            },15000);
                        }
                        // The "1" argument is passed through; downloadBook does not read it.
                        // readLoading is set after the call, so a second tap waits for the timeout
                        // runnable to clear it.
                        downloadBook(animeId, "1");
                        readLoading=true;
                    }
                }

                break;
            case R.id.add_book:
                addBookToShelve();
                break;
            case R.id.expand:
                // Flips between the two description views. content2 is shown when expanded and
                // content when collapsed; both always hold the same text.
                contentExpanded=!contentExpanded;
                if(contentExpanded){
                    content2.setVisibility(View.VISIBLE);
                    content.setVisibility(View.GONE);
                }else{
                    content2.setVisibility(View.GONE);
                    content.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.exist_book:
                removeBookFromShelve();
                break;
        }
    }

    /**
     * Shows a confirmation dialog before the comment list opens. Agreeing saves "true" with
     * commit(), which writes synchronously, then re-reads the flag so later taps skip the dialog.
     * Cancelling leaves the flag unchanged, so the dialog appears again on the next tap.
     */
    private void showPlDialog() {
        PrivacyDialog noticeDialog= PrivacyDialog.create(this);
        noticeDialog.setAgreeText("確定");
        noticeDialog.setCancelText("取消");
        noticeDialog.setAgreementText();
        noticeDialog.setCallBack(new PrivacyDialog.DialogCallBack() {
            @Override
            public void onAgree() {
                SharedPreferences sharedPreferences=getSharedPreferences("PlNotFirst",Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("PLisNotFirst", "true");
                editor.commit();
                sharedPreferences=getSharedPreferences("PlNotFirst",Activity.MODE_PRIVATE);
                plNotFirstFlag=sharedPreferences.getString("PLisNotFirst",  "");
                BookCommentListActivity.start(getContext(),animeId);
                noticeDialog.dismiss();

            }
        });
        noticeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        noticeDialog.show();
    }

    /**
     * Fetches the reward packages only while no dialog exists yet. After the first success,
     * showRewordDialog creates the dialog, and later taps reopen it without a request.
     */
    private void requestReword(){
        if (rewordDialog ==null){
            HttpClient.getInstance().post("bookstores/writer_reward_package","bookstores/writer_reward_package")
                    .execute(new HttpCallback() {
                        @Override
                        public void onSuccess(int what, String msg, String[] data) {
                            RewordRuleBean reword = new Gson().fromJson(data[0], RewordRuleBean.class);
                            rewordList=reword.getList();
                            showRewordDialog();
                        }
                    });
        }else {
            showRewordDialog();
        }

    }

    /**
     * Builds the bottom dialog once with the fetched list and wires its confirm callback to
     * sendReward. Later calls just show it again.
     */
    private void showRewordDialog(){
        if (rewordDialog ==null){
            rewordDialog =new RewordBottomDialog(getContext(), rewordList);
            rewordDialog.setCancelable(true);
            rewordDialog.setCanceledOnTouchOutside(true);
            rewordDialog.setCallBack(new RewordBottomDialog.RewordDialogCallBack(){
                @Override
                public void onConfirm(@NotNull String reword_code) {
                    sendReward(reword_code);
                }
            });
            rewordDialog.show();
        }else {
            rewordDialog.show();
        }
    }

    /**
     * Posts the book id as "anid" and the chosen reward code as "coin". On success it closes the
     * dialog, toasts the server message and reloads the detail so the reward total and avatars
     * update.
     */
    private void sendReward(String coin){
        HttpClient.getInstance().post("bookstores/writer_reward", "bookstores/writer_reward")
                .params("anid",animeId)
                .params("coin",coin)
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int what, String msg, String[] data) {
                        rewordDialog.dismiss();
                        toast(msg);
                        loadBookInfo(animeId);
                    }
                });
    }

    /**
     * Adds the book to the shelf by anime_id. On success it closes the add dialog if it is
     * showing, then reloads so the add and remove buttons swap based on is_shelve.
     */
    private void addToShelve(){
        HttpClient.getInstance().get("bookstores/add_to_shelve", "bookstores/add_to_shelve")
                .params("anime_id",animeId)
                .execute(new HttpCallback() {
                    @Override
                    @RequiresApi(api = 21)
                    public void onSuccess(int what, String msg, String[] data) {
                        if (addShelveDialog !=null&& addShelveDialog.isShowing()){
                            addShelveDialog.dismiss();
                        }
                        loadBookInfo(animeId);
                        shelved=true;
                    }
                });
    }

    /**
     * Shows a loading view and opens the reader for the given book. It passes is_shelve from
     * bookDetail, so it must only run after a detail response has arrived.
     */
    public void downloadBook(int anid,String is_bought){


        FragmentRegistry.showLoading(this);

        ReaderController.startReadActivity(getContext(), anid,false,1, bookDetail.getIs_shelve(),false);
    }

    AddShelveDialog addShelveDialog;
    TipDialog tipDialog;


    /**
     * Removes the book from the shelf, sending animeId under the "id" key. On success it closes
     * the tip dialog if it is showing and reloads the detail.
     */
    private void removeFromShelve(){
        HttpClient.getInstance().get("bookstores/remove_from_shelve", "bookstores/remove_from_shelve")
                .params("id",animeId)
                .execute(new HttpCallback() {
                    @Override
                    @RequiresApi(api = 21)
                    public void onSuccess(int what, String msg, String[] data) {
                        if (tipDialog!=null&&tipDialog.isShowing()){
                            tipDialog.dismiss();
                        }
                        loadBookInfo(animeId);
                        shelved=false;
                    }
                });
    }
    private void removeBookFromShelve(){
        removeFromShelve();
    }
    private void addBookToShelve(){
        addToShelve();
    }
    /**
     * Likes a comment, and only after the server succeeds updates the bean in place. For example,
     * a comment with 4 likes becomes 5 with is_admire "1", then the whole adapter redraws and the
     * server message is toasted.
     */
    private void likeComment(BookDetailBean.CommentsBean comment){
        HttpClient.getInstance().post("comment/do_likes", "comment/do_likes")
                .params("comment_id",comment.getId())
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int what, String msg, String[] data) {
                        comment.setIs_admire("1");
                        comment.setLikes(comment.getLikes()+1);

                        evaluateAdapter.notifyDataSetChanged();
                        toast(msg);
                    }
                });
    }

    /**
     * Mirror of likeComment. On success is_admire becomes "0" and likes drops by one, for example
     * from 5 to 4.
     */
    private void cancelCommentLike(BookDetailBean.CommentsBean comment){
        HttpClient.getInstance().post("comment/cancel_likes", "comment/cancel_likes")
                .params("comment_id",comment.getId())
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int what, String msg, String[] data) {
                        comment.setIs_admire("0");
                        comment.setLikes(comment.getLikes()-1);
                        evaluateAdapter.notifyDataSetChanged();
                        toast(msg);
                    }
                });
    }
    /**
     * Clears guessList before the request. If no detail has loaded, an empty list is created
     * first. If the request fails, the list stays empty.
     */
    private void refreshGuess() {
        if (guessList==null) guessList=new ArrayList<>();
        guessList.clear();
        MainHttpUtil.changeguess(animeId, new HttpCallback() {
                    @Override
                    public void onSuccess(int what, String msg, String[] data) {
                        // Each element of data is one JSON guess object. They are appended in
                        // order to the same list instance, and that instance is then handed to the
                        // adapter.
                        for (int i = 0; i < data.length; i++) {
                            BookDetailBean.GuessBean guess = new Gson().fromJson(data[i], BookDetailBean.GuessBean.class);
                            guessList.add(guess);
                        }
                        guessAdapter.setData(guessList);
                    }
                });
    }
    /**
     * Pushes guessList to the adapter only while guessDirty is set, so it acts once per screen
     * instance.
     */
    private void refreshGuessList(){
        if(!guessDirty)
            return;
        guessAdapter.setData(guessList);
        guessAdapter.notifyDataSetChanged();
        guessDirty=false;
    }
    Handler pileHandler;
    Runnable pileRunnable;
    /**
     * Shared by every label view. The view id it reads is the numeric label id that bindLabels
     * assigns with setId.
     */
    View.OnClickListener labelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The label view id is the label id set in bindLabels; BookDetailLabelActivity reads it from
            // the static field.
            BookDetailLabelActivity.labelId= v.getId();
            startActivity(BookDetailLabelActivity.class);
        }
    };
    private void bindBookDetail(BookDetailBean bookDetailBean) {
        // Bolds the title through its Paint, which keeps the current typeface and font size.
        bookTitle.getPaint().setFakeBoldText(true);
        // Shows the no-comments placeholder only when the comment list is empty.
        comentsNo.setVisibility(bookDetailBean.getComments().size()==0?View.VISIBLE:View.GONE);

        evaluateAdapter.setData(bookDetailBean.getComments());
        guessList=bookDetailBean.getGuess();
        refreshGuessList();
        // Glide is given the application context, so these image loads follow the application's
        // lifecycle rather than this activity's.
        Glide.with(AppApplication.application).load(bookDetailBean.getCoverpic()).into(bookImg);
        Glide.with(AppApplication.application).load(bookDetailBean.getBanner_img()).into(book_ad);
        book_ad.setTag(bookDetailBean.getBanner_type());
        // Concatenating with "" turns the numeric read and heat counts into text.
        read.setText(""+bookDetailBean.getRead());
        hots.setText(""+bookDetailBean.getHots());
        // Integer mark mode is set before the value. The average star string is parsed as a float,
        // so it must be numeric, because Float.valueOf throws otherwise.
        starBar.setIntegerMark(true);
        tvVip.setVisibility(TextUtils.equals(bookDetailBean.getIsvip(),"1")?View.VISIBLE:View.GONE);
        starBar.setStarMark(Float.valueOf(bookDetailBean.getAverage_star()));
        bookEvaluate.setText(bookDetailBean.getAverage_score()+"分");
        // The score label is hidden when the average score is 0 or below.
        bookEvaluate.setVisibility(bookDetailBean.getAverage_score()>0?View.VISIBLE:View.GONE);
        // font style 1 shows simplified text, anything else traditional
        if (fontStyle == 1) {

            bookAuthor.setText(ZhConverterUtil.toSimple(bookDetailBean.getAuthor()));

            bookTitle.setText(ZhConverterUtil.toSimple(bookDetailBean.getTitle()));
            content.setText(ZhConverterUtil.toSimple(bookDetailBean.getDesc()));
            content2.setText(ZhConverterUtil.toSimple(bookDetailBean.getDesc()));
            bookStatus.setText(ZhConverterUtil.toSimple(getString(bookDetailBean.getIswz()==1?R.string.lianzai:R.string.wanjie)));
            // Only the simplified branch rewrites the text of these fixed labels, converting
            // whatever text they currently hold. In the traditional branch they keep the text they
            // already have.
            btnReword.setText(ZhConverterUtil.toSimple(btnReword.getText().toString()));
            isRead.setText(ZhConverterUtil.toSimple(isRead.getText().toString()));
            peopleNum.setText(ZhConverterUtil.toSimple(peopleNum.getText().toString()));
            // Builds the chapter line as a status prefix followed by the chapter count and 章. For
            // example, a serialised book with 120 chapters gets the serialised prefix plus "120章".
            chapter.setText((bookDetailBean.getIswz()==1?"连载至":"已完结")+bookDetailBean.getAllchapter()+"章");
            bookML.setText(ZhConverterUtil.toSimple(bookML.getText().toString()));
            bookPl.setText(ZhConverterUtil.toSimple(bookPl.getText().toString()));
            comment.setText(ZhConverterUtil.toSimple(comment.getText().toString()));

            bookGuess.setText(ZhConverterUtil.toSimple(bookGuess.getText().toString()));
            change.setText(ZhConverterUtil.toSimple(change.getText().toString()));
            addBook.setText(ZhConverterUtil.toSimple(addBook.getText().toString()));
            bookListen.setText(ZhConverterUtil.toSimple(bookListen.getText().toString()));
            bookClass.setText(ZhConverterUtil.toSimple(bookDetailBean.getClassify()));

        } else {
            bookAuthor.setText(ZhConverterUtil.toTraditional(bookDetailBean.getAuthor()));
            bookTitle.setText(ZhConverterUtil.toTraditional(bookDetailBean.getTitle()));
            content.setText(ZhConverterUtil.toTraditional(bookDetailBean.getDesc()));
            content2.setText(ZhConverterUtil.toTraditional(bookDetailBean.getDesc()));
            bookClass.setText(ZhConverterUtil.toTraditional(bookDetailBean.getClassify()));
            bookStatus.setText(ZhConverterUtil.toTraditional(getString(bookDetailBean.getIswz()==1?R.string.lianzai:R.string.wanjie)));
            chapter.setText((bookDetailBean.getIswz()==1?"連載至":getString(R.string.wanjie))+bookDetailBean.getAllchapter()+"章");
        }
        // The total comment count feeds both this line and the view-all button text below.
        commentNum.setText(bookDetailBean.getTotal_comments()+"条评论");
        updateTime.setText("更新于"+bookDetailBean.getUpdated_at());
        allComments.setText("查看全部（"+bookDetailBean.getTotal_comments()+"）");

        // An is_shelve value of "1" shows the remove button and hides the add button; any other
        // value does the reverse.
        addBook.setVisibility(bookDetailBean.getIs_shelve().equals("1")?View.GONE:View.VISIBLE);
        existBook.setVisibility(bookDetailBean.getIs_shelve().equals("1")?View.VISIBLE:View.GONE);
        bookDetailBean.getIs_shelve().equals("1");
        List<String> avatars = new ArrayList<>();
        String rewordName="";
        // Collects one avatar per reward in list order. rewordName ends as the nickname of the
        // last entry, and stays empty when there are no rewards.
        for(BookDetailBean.Reward reword: bookDetailBean.getRewards()){
            avatars.add(reword.getUser().getAvatar());
            rewordName=reword.getUser().getNickname();
        }
        // keep only the last five characters of the latest rewarder's name
        if (rewordName.length()>5){
            // For example, an 8-character name keeps substring(3), which is its final 5
            // characters.
            rewordName=rewordName.substring(rewordName.length()-5);
        }
        if (fontStyle == 1) {
            // Fills the reward-users format with the trimmed name and the reward total. In
            // simplified mode both the format string and the name are converted first.
            reword_users.setText(String.format(ZhConverterUtil.toSimple(getString(R.string.reword_user_format)),ZhConverterUtil.toSimple(rewordName.toString()),bookDetailBean.getRewards_total()));
        }else {
            reword_users.setText(String.format(getString(R.string.reword_user_format),rewordName,bookDetailBean.getRewards_total()));
        }
        // A new handler is created on each bind, and the runnable is stored so cancelPileTask can
        // remove it. The avatars are set 100 ms later.
        pileHandler=new Handler();
        pileHandler.postDelayed(pileRunnable=new Runnable() {
            @Override
            public void run() {
                pileavert_reword.setAvertImages(avatars);
            }
        },100);
    }

    /**
     * Rebuilds the label row from scratch so repeated reloads do not add duplicates. A null list
     * leaves the row empty.
     */
    private void bindLabels(List<BookDetailBean.Label> labels){
        if(book_label.getChildCount()!=0){
            book_label.removeAllViews();
        }
        if (labels!=null){
            for (int i = 0; i < labels.size(); i++) {
                TextView tv = new TextView(this);
                // Sizes are raw pixels: 180 by 90 for each label, with a 20 px right margin.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(180,90);
                params.setMargins(0,0,20,0);
                tv.setLayoutParams(params);
                tv.setText(labels.get(i).getName());
                tv.setTextSize(16);
                // The label id is stored as both view id and tag. labelClickListener reads the
                // view id to choose the label screen.
                tv.setId(labels.get(i).getId());
                tv.setTag(labels.get(i).getId());
                tv.setOnClickListener(labelClickListener);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(Color.parseColor("#7f7b7b"));
                tv.setBackgroundResource(R.drawable.book_detail_label);
                book_label.addView(tv);
            }
        }

    }
    /**
     * Fetches the chapter list as a multipart POST and converts it into the reader's book model.
     * The result is only stored in cachedCollBook; nothing is opened here.
     */
    private void loadChapters(){

        HttpClient.getInstance().post("bookstores/chapter", "bookstores/chapter")
                .isMultipart(true)
                .params("anime_id", animeId)
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int what, String msg, String[] data) {

                        ChapterBean mulu=new Gson().fromJson(data[0],ChapterBean.class);

                        int aid=mulu.getAnid();
                        List<BookChapterBean> chaps=new ArrayList<>();
                        List<ChapterBean.ChaptersBean> chapterlists = mulu.getChapters();
                        for (int i = 0; i < chapterlists.size(); i++) {
                            ChapterBean.ChaptersBean chapterlist= chapterlists.get(i);
                            BookChapterBean chap=new BookChapterBean();
                            chap.setTitle(chapterlist.getTitle());
                            // The book id is stored as a string on every chapter, so each chapter
                            // matches the CollBookBean id set below.
                            chap.setBookId(""+aid);
                            chap.setLink(chapterlist.getChaps());
                            chap.setUnreadble(true);
                            // The coin value arrives as a string and is parsed with
                            // Integer.parseInt, so a non-integer value throws here.
                            chap.setCoin(Integer.parseInt(chapterlist.getCoin()));
                            // Only an is_pay value of "1" marks a chapter as paid.
                            chap.setIs_pay(TextUtils.equals(chapterlist.getIs_pay(),"1")?true:false);
                            chaps.add(chap);

                        }
                        CollBookBean collBook=new CollBookBean();
                        collBook.setId(""+aid);
                        collBook.setAuthor(mulu.getAuthor());
                        collBook.setTitle(mulu.getTitle());
                        collBook.setCover(mulu.getCoverpic());
                        collBook.setIntro(mulu.getIntro());
                        collBook.setUpdated(mulu.getUpdated());
                        collBook.setStatus(mulu.getIswz());
                        collBook.setChaptersCount(mulu.getAllchapter());
                        collBook.setLastRead("");
                        collBook.setCategory(mulu.getCategory());
                        collBook.setIsLocal(false);
                        collBook.setIsDownloaded(false);
                        collBook.setIsUpdate(false);
                        // A freshly built book starts with no reading progress and no last-read
                        // chapter, and is marked as not local, not downloaded and not updated.
                        collBook.setReadChapter(0);
                        collBook.setReadProgress(0.0);
                        collBook.setBookChapters(chaps);
                        collBook.setWordCount(mulu.getWordCount());
                        collBook.setLastChapter(mulu.getAllchapter());
                        // Overwrites the shared cache with this book, replacing any earlier
                        // screen's result.
                        cachedCollBook =collBook;
                    }
                });
    }
    /**
     * Null until a chapter fetch succeeds, then holds the most recently fetched book from any
     * detail screen.
     */
    public static  CollBookBean cachedCollBook=null;
    /**
     * Set in initData and onResume, and read by loadBookInfo's alive checks. It refers to the most
     * recent detail screen that ran either method.
     */
    public static BookDetailActivity currentActivity=null;
}
