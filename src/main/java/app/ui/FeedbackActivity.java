/*
 * Collects a feedback text, a contact string and up to three pictures, then posts them in one
 * multipart request to "feedback/add". Tapping any of the three image views first builds a fresh
 * ImagePicker bound to that view and its slot index, then shows PhotoDialog, whose gallery or
 * camera choice runs through that picker. Each picked file is shown with Glide and passed to
 * ImageUploader with a generated remote path. The static instance and selectedPictures are shared
 * with code outside this class; initViews sets the one and empties the other.
 */
package app.ui;

import app.math.ImagePicker;

import android.content.ContentValues;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solvafen.novel.R;
import com.solvafen.novel.common.MyActivity;
import com.solvafen.novel.http.HttpCallback;
import com.solvafen.novel.http.HttpClient;
import com.solvafen.novel.interfaces.ImageResultCallback;
import com.solvafen.novel.ui.dialog.PhotoDialog;
import com.solvafen.novel.ui.fragment.myFragment.MineFragment;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 在线反馈
 */
public class FeedbackActivity extends MyActivity {
    public TextView questionInput;
    public TextView contactInput;
    public TextView lengthCounter;
    private Button submitButton;
    public ImageView pictureView;
    /**
     * Static, like instance and selectedPictures, so each new activity's initViews overwrites
     * them.
     */
    public static ImageView pictureView1;
    public static ImageView pictureView2;
    private ImagePicker imagePicker;
    private String picturePath;
    /**
     * Set in initViews; showToast goes through it, so it can only toast after initViews has run.
     */
    public static FeedbackActivity instance;
    /**
     * Serialized with Gson as the "pic" parameter on submit, so an empty list is sent as "[]". It
     * is cleared in initViews and after a successful submit, so pictures from one feedback are not
     * carried into the next.
     */
    public static ArrayList<String> selectedPictures = new ArrayList<>();

    public FeedbackActivity() {
        new ContentValues();
    }

    /**
     * Static so that code without a reference to the activity can toast through the current
     * instance.
     */
    public static void showToast(String msg) {
        instance.toast(msg);
    }

    /**
     * Returns the text after the last dot: "photo.JPG" gives "JPG". With no dot, lastIndexOf
     * returns -1 and substring(0) returns the whole name.
     */
    public static String getFileExtension(String fileName) {
        int index = fileName.lastIndexOf(".");
        return fileName.substring(index + 1);
    }

    /**
     * The dialog callbacks read the imagePicker field at the moment the user chooses, so pickImage
     * must have set it first.
     */
    private void openPhotoDialog() {
        PhotoDialog dialog = PhotoDialog.create(this);
        dialog.setCallBack(new PhotoDialog.DialogCallBack() {
            @Override
            public void onSelectPhoto() {
                imagePicker.pickFromGallery(false);
            }

            @Override
            public void onTakePhoto() {
                imagePicker.takePhoto(false);
            }
        });
        dialog.show();
    }

    /**
     * Replaces imagePicker on every call, so only the last tapped slot receives the result. The
     * slot index (0, 1 or 2) is passed on to ImageUploader.uploadFile together with the file.
     */
    private void pickImage(final ImageView imageView, final int pictureIndex) {
        imagePicker = new ImagePicker(this);
        imagePicker.setResultCallback(new ImageResultCallback() {
            @Override
            public void onSuccess(File imageFile) {
                if (imageFile != null) {
                    Context context = getContext();
                    // If the activity's context is gone, the result is dropped: nothing is shown
                    // and nothing is uploaded.
                    if (context == null) {
                        return;
                    }
                    Glide.with(getContext())
                            .load(imageFile.getAbsolutePath())
                            .into(imageView);
                    String imageName = imageFile.getName();
                    // Lowercasing makes "IMG_1.JPEG" match the jpeg branch. An extension other
                    // than png, jpg or jpeg still reaches the path, lowercased, through the final
                    // branch.
                    String fileExtension = getFileExtension(imageName).toLowerCase(Locale.ROOT);
                    // Every pick sets a new path, keeping the lowercased extension. The
                    // path has the form feedbook/<usID>_<generated name>.<ext>.
                    if (fileExtension.equals("png")) {
                        picturePath = "feedbook/" + MineFragment.usID + "_" + ImageUploader.generateRandomId() + ".png";
                    } else if (fileExtension.equals("jpg")) {
                        picturePath = "feedbook/" + MineFragment.usID + "_" + ImageUploader.generateRandomId() + ".jpg";
                    } else if (fileExtension.equals("jpeg")) {
                        picturePath = "feedbook/" + MineFragment.usID + "_" + ImageUploader.generateRandomId() + ".jpeg";
                    } else {
                        picturePath = "feedbook/" + MineFragment.usID + "_" + ImageUploader.generateRandomId() + "." + fileExtension;
                    }

                    // Uploads from the local absolute path to the generated picturePath under
                    // "feedbook", tagged with this slot's index.
                    ImageUploader.uploadFile(imageFile.getAbsolutePath(), picturePath, "feedbook", pictureIndex);
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {
        instance = this;

        questionInput = findViewById(R.id.content_question);
        contactInput = findViewById(R.id.content_contact);
        pictureView = findViewById(R.id.content_img);
        pictureView1 = findViewById(R.id.content_img1);
        pictureView2 = findViewById(R.id.content_img2);
        lengthCounter = findViewById(R.id.content_length);
        submitButton = findViewById(R.id.activity_btn);
        contactInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        // Drops entries left in the static list by an earlier feedback screen that was closed
        // without a successful submit.
        if (selectedPictures != null) {
            selectedPictures.clear();
        }
    }

    @Override
    protected void loadData() {
        pictureView.setOnClickListener(clickListener);
        pictureView1.setOnClickListener(clickListener);
        pictureView2.setOnClickListener(clickListener);
        LinearLayout contentPicture = findViewById(R.id.content_picture);
        submitButton.setOnClickListener(clickListener);
        // Prepares ImageUploader with this activity; picture taps later lead to
        // ImageUploader.uploadFile.
        ImageUploader.initOss(this);

        questionInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // The counter only displays the count and does not stop typing: 37 characters show
                // "37/200", and 230 show "230/200".
                int length = questionInput.getText().length();
                lengthCounter.setText(length + "/200");
            }

            public void afterTextChanged(Editable editable) {
            }
        });
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.content_img:
                    // pickImage must run before openPhotoDialog, because the dialog's choices call
                    // the picker that pickImage has just bound to this view. In the reverse order
                    // they would use the previous slot's picker, or none on the first tap.
                    pickImage(pictureView, 0);
                    openPhotoDialog();
                    break;
                case R.id.content_img1:
                    pickImage(pictureView1, 1);
                    openPhotoDialog();
                    break;
                case R.id.content_img2:
                    pickImage(pictureView2, 2);
                    openPhotoDialog();
                    break;
                case R.id.activity_btn:
                    Gson gson = new Gson();
                    String jsonString = gson.toJson(selectedPictures);
                    // The only check is whether an "@" is present: "a@b" is sent, while "abc"
                    // clears the field and shows an error toast without any request.
                    if (contactInput.getText().toString().contains("@")) {
                        HttpClient.getInstance().post("feedback/add", "feedback/add")
                                .isMultipart(true)
                                .params("content", questionInput.getText().toString())
                                .params("pic", jsonString)
                                .params("contact", contactInput.getText().toString())
                                .execute(new HttpCallback() {
                                    @Override
                                    public void onSuccess(int code, String msg, String[] data) {
                                        // A refusal (e.g. empty text) shows the server's message and keeps the screen.
                                        if (code != 200) { showToast(msg); return; }
                                        // Only on code 200 is the picture list emptied and the
                                        // screen closed.
                                        showToast("反饋成功,感謝您的支持！");
                                        selectedPictures.clear();
                                        finish();
                                    }
                                });
                    } else {
                        contactInput.setText("");
                        showToast("輸入郵箱號有誤或為空，請重新輸入！");
                    }

                    break;
            }
        }
    };

}
