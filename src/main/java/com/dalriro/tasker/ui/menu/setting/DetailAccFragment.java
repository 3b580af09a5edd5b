/*
 * Shows and edits the signed-in user's account details: name, gender, birthday, phone, email,
 * address, avatar and a horizontal strip of document images. initView fetches the profile through
 * the ApiManager and fills the form and strip, and saveAcc validates the form and sends it back as
 * one multipart upload with any new avatar and documents. Two image pickers share
 * onActivityResult, and activePicker records which one was opened last so that only it handles the
 * result. listImage is shared by the loader, the document picker and the strip's adapter, and
 * saveAcc reads the adapter's data to decide which files to upload.
 */
package com.dalriro.tasker.ui.menu.setting;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalriro.tasker.AppDalriRo;
import com.dalriro.tasker.R;
import com.dalriro.tasker.adapter.AdapterImageDetailAccount;
import com.dalriro.tasker.constant.Constant;
import com.dalriro.tasker.model.ImgDetailAccModel;
import com.dalriro.tasker.model.account.DataModel;
import com.dalriro.tasker.model.account.ResponseUserModel;
import com.dalriro.tasker.network.ApiManager;
import com.dalriro.tasker.network.MyRetrofitCallback;
import com.dalriro.tasker.ui.base.BaseFragment;
import com.dalriro.tasker.ui.home.HomeActivity;
import com.dalriro.tasker.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.esafirm.imagepicker.model.Image;
import com.jaeger.library.StatusBarUtil;
import com.myhexaville.smartimagepicker.ImagePicker;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class DetailAccFragment extends BaseFragment {

    /**
     * Accepts letters, digits and . _ - before the @, then a domain part, at least one dot and a
     * final part, and must match the whole email text because saveAcc uses String.matches.
     */
    private final String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+\\.+[a-zA-Z0-9._-]+";
    private ApiManager apiManager;
    private DatePickerDialog.OnDateSetListener mOnDateSetListener;
    /**
     * Set through setIsClickMenu before the view is built. When true, the left icon opens the
     * drawer and a successful save reloads the form. When false, the icon goes back and a save
     * also goes back.
     */
    private boolean isClickMenu = false;

    @BindView(R.id.mName)
    EditText mName;
    @BindView(R.id.mGender)
    Spinner mGender;
    @BindView(R.id.mBirth)
    EditText mBirth;
    @BindView(R.id.mPhone)
    EditText mPhone;
    @BindView(R.id.mLabelEmail)
    TextView mLabelEmail;
    @BindView(R.id.mEmail)
    EditText mEmail;
    @BindView(R.id.mAddress)
    EditText mAddress;
    @BindView(R.id.mNameAvatar)
    TextView mNameAvatar;
    @BindView(R.id.mAvatar)
    CircleImageView mAvatar;
    @BindView(R.id.rvImage)
    RecyclerView rvImage;
    @BindView(R.id.view_detail_acc_fragment)
    LinearLayout view_detail_acc_fragment;
    RxPermissions rxPermissions;
    /**
     * 0 means no picker is open, 1 means the avatar picker and 2 means the document picker. Clicks
     * set it and onActivityResult reads it.
     */
    int activePicker;
    private ImagePicker imagePicker;
    /**
     * Last URI returned by the avatar picker. It is kept even when no file path can be found for
     * it, so saveAcc checks the path again before attaching an avatar.
     */
    private Uri imageFileURI;

    private ArrayList<Image> images = new ArrayList<>();
    private AdapterImageDetailAccount adapterImageDetailAccount;

    /**
     * Items for the document strip. The loader clears and refills it, and addPickedImages appends
     * to it. The same list object is handed to every adapter built by recycler.
     */
    private List<ImgDetailAccModel> listImage = new ArrayList<>();
    public final static int CODE_BANK = 6789;

    /**
     * Starts at 0 so onActivityResult ignores results until the avatar or a document tile has been
     * clicked.
     */
    public DetailAccFragment() {
        activePicker = 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.detail_acc_fragment;
    }

    @Override
    protected void initView(View rootView) {
        StatusBarUtil.setDarkMode(getBaseActivity());
        // isClickMenu must already be set here, because the icon is chosen once when the view is
        // built.
        if (isClickMenu) {
            setLeftImage(R.drawable.ic_menu_white);
        } else {
            setLeftImage(R.drawable.ic_back_left);
        }
        setTitle(getString(R.string.info_account));
        setSpinner();

        // apiManager must be assigned before loadAccountDetail, which uses it at once.
        apiManager = AppDalriRo.getInstance().getApiManager();
        rxPermissions = new RxPermissions(this);

        loadAccountDetail();

        // Each tap builds a new listener and opens the picker on the date already in the field, or
        // on today if the field is empty or cannot be parsed.
        mBirth.setOnClickListener(v -> {
            mOnDateSetListener = (datePicker, year, month, day) -> {

                String monthString = null;
                String dayString = null;

                // DatePicker months are zero-based, so month 8 (September) becomes "09" and month
                // 9 becomes "10". The test is < 9 rather than < 10 for this reason.
                if (month < 9) {
                    monthString = "0" + (month + 1);
                } else {
                    monthString = "" + (month + 1);
                }

                if (day < 10) {
                    dayString = "0" + day;
                } else {
                    dayString = "" + day;
                }

                // Written as dd-MM-yyyy, for example day 5, month 2 and year 1990 give
                // "05-03-1990". This is the only pattern formatStringToDate can read back.
                String dateSelected = dayString + "-" + monthString + "-" + year;
                mBirth.setText(dateSelected);
            };

            setDatePicker(mBirth.getText().toString(), mOnDateSetListener);
        });
        // Applied once to the whole layout tree, so touching outside any text field hides the
        // keyboard.
        setupUI(view_detail_acc_fragment);

        // Builds an adapter over the still empty list so adapterImageDetailAccount is not null if
        // saveAcc runs before the profile arrives.
        recycler(listImage);
    }

    /**
     * Has an effect only if called before initView. It also decides, later, what happens after a
     * successful save.
     */
    public void setIsClickMenu(boolean isClickMenu) {
        this.isClickMenu = isClickMenu;
    }

    @Override
    public void onLeft() {
        // The cast assumes the fragment is hosted by HomeActivity whenever it was opened from the
        // menu.
        if (isClickMenu) {
            ((HomeActivity) getBaseActivity()).openDrawer();
        } else {
            getBaseActivity().onBackPressed();
        }
    }

    /**
     * The item order is the gender value itself: loadAccountDetail selects the position the server
     * sends, and saveAcc sends the selected position back.
     */
    private void setSpinner() {
        //create a list of items for the spinner.
        String[] items = new String[]{getString(R.string.unknown), getString(R.string.male), getString(R.string.female), getString(R.string.other)};
        //create an adapter to describe how the items are displayed, adapters are used in several places in android.
        //There are multiple variations of this, but this is the basic variant.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_dropdown_item, items);
        //set the spinners adapter to the previously created one.
        mGender.setAdapter(adapter);
    }

    /**
     * A null date, for example a profile with no birthday, gives an empty field instead of an
     * exception.
     */
    private String formatDateToString(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        return date != null ? formatter.format(date) : "";
    }


    /**
     * Returns null for an empty string and also for text that does not parse, since the
     * ParseException is only printed.
     */
    private Date formatStringToDate(String date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        Date convertedDate = null;
        if (!date.equals("")) {
            try {
                convertedDate = dateFormat.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return convertedDate;
        } else {
            return null;
        }
    }

    /**
     * Converts the field's dd-MM-yyyy text to the yyyy-MM-dd form sent to the server, so
     * "05-03-1990" becomes "1990-03-05". Text that does not parse is sent unchanged.
     */
    private String formatStringDateToString(String date) {
        Date d = formatStringToDate(date);
        if (d != null) {
            SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
            return myFormat.format(d);
        } else {
            return date;
        }
    }

    /**
     * The dialog starts on the parsed birthday when there is one, otherwise on today's date from
     * Calendar.getInstance.
     */
    private void setDatePicker(String birthday, DatePickerDialog.OnDateSetListener mOnDateSetListener) {
        Calendar cal = Calendar.getInstance();

        Date d = formatStringToDate(birthday);
        if (d != null) {
            cal.setTime(d);
        }

        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(
                getActivity(), DatePickerDialog.THEME_HOLO_LIGHT, mOnDateSetListener,
                year, month, day);

        // Stops the user from choosing a birthday later than the moment the dialog opens.
        dialog.getDatePicker().setMaxDate(new Date().getTime());

        dialog.show();
    }

    /**
     * Does nothing when no view in the activity has focus, since there is then no window token to
     * hide the keyboard from.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager)
                activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

        View currentFocus = activity.getCurrentFocus();
        if (currentFocus != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    //setup ẩn bàn phím khi click ra ngoài
    public void setupUI(final View view) {

        //Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener((v, event) -> {
                hideSoftKeyboard(getBaseActivity());
                // Returning false leaves the touch unconsumed, so the touched view still handles
                // it as usual.
                return false;
            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            // Recursion covers nested layouts, and EditText children get no listener, so tapping a
            // field still shows the keyboard.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }

    /**
     * Fills every form field from the server response and rebuilds the document strip. The strip
     * always starts with the upload tile, followed by one item per document URL. It runs on start
     * and again after a save when isClickMenu is true.
     */
    private void loadAccountDetail() {
        apiManager.getDetailTasker().enqueue(new MyRetrofitCallback<ResponseUserModel>() {
            @Override
            public void onMySuccess(String message, Call<ResponseUserModel> call, Response<ResponseUserModel> response) {
                ResponseUserModel res = response.body();
                DataModel model = res.getData();
                mName.setText(model.getName());
                Glide.with(getContext()).load(model.getAvatar()).apply(new RequestOptions().placeholder(R.drawable.ic_account)).into(mAvatar);

                mNameAvatar.setText(model.getName());
                // The server's gender number is used directly as a spinner position, so it must
                // lie between 0 and 3, the four items built in setSpinner.
                mGender.setSelection(model.getGender());
                mBirth.setText(formatDateToString(model.getBirthday()));
                mPhone.setText(model.getTelephone());
                mEmail.setText(model.getEmail());
                mAddress.setText(model.getAddress());

                // Rebuilds the document strip: type 1 is the upload tile and always comes first,
                // type 2 is a document already on the server, and type 3 (added in addPickedImages)
                // is a local image waiting to be uploaded.
                listImage.clear();
                listImage.add(new ImgDetailAccModel(1, "ic_upload"));
                for (String s : res.getDocuments()) {
                    listImage.add(new ImgDetailAccModel(2, s));
                }
                if (listImage.size() != 0) {
                    recycler(listImage);
                }
            }

            @Override
            public void onMyFailure(Call<ResponseUserModel> call, Throwable t) {
                // Errors whose message equals Constant.DISCONNECT_NETWORK show no toast here.
                // Every other failure shows its message.
                if (!Constant.DISCONNECT_NETWORK.equals(t.getMessage())) {
                    Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Checks in a fixed order and stops at the first problem, with one toast for it: name,
     * birthday, phone empty, phone length, email empty, email format. Only when all pass is the
     * multipart body built and sent.
     */
    @OnClick(R.id.btnSaveAcc)
    public void saveAcc() {
        if (mName.getText().toString().isEmpty()) {
            Toast.makeText(getContext(), R.string.input_name, Toast.LENGTH_SHORT).show();
        } else if (mBirth.getText().toString().isEmpty()) {
            Toast.makeText(getContext(), R.string.input_birth, Toast.LENGTH_SHORT).show();
        } else if (mPhone.getText().toString().isEmpty()) {
            Toast.makeText(getContext(), R.string.input_phone, Toast.LENGTH_SHORT).show();
        } else if (9 < mPhone.getText().toString().length() && mPhone.getText().toString().length() < 12) {
            if (mEmail.getText().toString().isEmpty()) {
                Toast.makeText(getContext(), R.string.input_email, Toast.LENGTH_SHORT).show();
            } else if (mEmail.getText().toString().matches(emailPattern)) {
                MultipartBody.Part filePic = null;
                // An avatar is attached only if one was picked and its URI resolves to a file
                // path. A shrunk copy of the file is uploaded.
                if (imageFileURI != null) {
                    String picFilePath = getFilePathFromUri(imageFileURI);
                    if (picFilePath != null && !picFilePath.isEmpty()) {
                        File picFile = new File(picFilePath);
                        picFile = saveBitmapToFile(picFile);
                        filePic = MultipartBody.Part.createFormData("avatar", picFile.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), picFile));
                    }
                }

                // Gender is sent as the spinner position, and the birthday is converted to
                // yyyy-MM-dd first.
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("name", mName.getText().toString())
                        .addFormDataPart("gender", String.valueOf(mGender.getSelectedItemPosition()))
                        .addFormDataPart("birthday", formatStringDateToString(mBirth.getText().toString()))
                        .addFormDataPart("telephone", mPhone.getText().toString())
                        .addFormDataPart("address", mAddress.getText().toString())
                        .addFormDataPart("email", mEmail.getText().toString());
                // Reads the list the adapter currently holds, which is listImage unless the
                // adapter replaces it.
                List<ImgDetailAccModel> mListImage = adapterImageDetailAccount.getData();
                if (mListImage != null) {
                    for (int i = 0; i < mListImage.size(); i++) {
                        // Only type 3 items, local images picked in this session, are uploaded.
                        // Type 2 documents already on the server and the type 1 tile are not sent
                        // again.
                        if (mListImage.get(i).getType() == 3) {
                            File picFile = new File(mListImage.get(i).getImg());
                            picFile = saveBitmapToFile(picFile);
                            builder.addPart(MultipartBody.Part.createFormData("documents[]", picFile.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), picFile)));

                        }
                    }
                }
                if (filePic != null) {
                    builder.addPart(filePic);
                }

                // The body is fixed here, so edits made while the waiting dialog is shown are not
                // included.
                MultipartBody body = builder.build();

                Dialog dialogLoad = Utils.getDialogWaiting(getContext());
                dialogLoad.setContentView(R.layout.dialog_waiting);
                dialogLoad.show();
                // The request is sent 3000 ms after the waiting dialog appears, not at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        apiManager.setDetailUser(body).enqueue(new MyRetrofitCallback<ResponseUserModel>() {
                            @Override
                            public void onMySuccess(String message, Call<ResponseUserModel> call, Response<ResponseUserModel> response) {
                                // Only an HTTP 200 response dismisses the dialog, shows the
                                // success toast and refreshes the menu's account details through
                                // HomeActivity.
                                if (response.code() == 200) {
                                    dialogLoad.dismiss();
                                    Toast.makeText(getContext(), R.string.change_info, Toast.LENGTH_SHORT).show();
                                    ((HomeActivity) getBaseActivity()).reloadMenuDetail();
                                    if (isClickMenu) {
                                        loadAccountDetail();
                                    } else {
                                        getBaseActivity().onBackPressed();
                                    }
                                }
                            }

                            @Override
                            public void onMyFailure(Call<ResponseUserModel> call, Throwable t) {
                                if (!Constant.DISCONNECT_NETWORK.equals(t.getMessage())) {
                                    Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                                dialogLoad.dismiss();
                            }
                        });
                    }
                }, 3000);
            } else {
                Toast.makeText(getContext(), R.string.correct_email, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getBaseActivity(), R.string.correct_phone, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks for camera and storage permissions together. The picker opens only if all are granted,
     * and a refusal does nothing.
     */
    @OnClick(R.id.mAvatar)
    public void onChangeAvatar() {
        activePicker = 1;
        rxPermissions.requestEachCombined(CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
                .subscribe(permission -> {
                    if (permission.granted) {
                        // A new ImagePicker is made on each click, so its callback is current when
                        // the result comes back through onActivityResult.
                        refreshImagePicker();
                        imagePicker.choosePicture(true);
                    } else if (permission.shouldShowRequestPermissionRationale) {
                    } else {
                    }
                });
    }

    private void refreshImagePicker() {
        imagePicker = new ImagePicker(getBaseActivity(), this, uri -> {
            String picFilePath = getFilePathFromUri(uri);
            if (picFilePath != null && !picFilePath.isEmpty()) {
                Glide.with(getContext()).load(uri).into(mAvatar);
            } else {
                Toast.makeText(getContext(), R.string.file_dont_support, Toast.LENGTH_SHORT).show();
            }
            // Stored even when the path lookup failed. saveAcc resolves the path again and skips
            // the avatar if there is none.
            this.imageFileURI = uri;
        });
    }

    @OnClick(R.id.mReviewProfile)
    public void onReviewProfile() {
        getFragmentController().switchFragment(ReviewProfileFragment.class,
                getOption(ReviewProfileFragment.class.getSimpleName()));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the permission result on to the avatar picker, which is assigned only in
        // refreshImagePicker.
        imagePicker.handlePermission(requestCode, grantResults);
    }

    /**
     * For content URIs, reads the first column of the first row, keeps the text after the last ':'
     * (for example "image:42" gives "42"), then looks up that id in MediaStore's external images
     * to get its DATA path. Any other scheme returns uri.getPath().
     */
    private String getFilePathFromUri(Uri uri) {
        if (uri.getScheme().equals("content")) {
            Cursor cursor = getBaseActivity().getContentResolver().query(uri, null, null, null, null);
            cursor.moveToFirst();
            String document_id = cursor.getString(0);
            document_id = document_id.substring(document_id.lastIndexOf(":") + 1);
            cursor.close();

            cursor = getBaseActivity().getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media._ID + " = ? ", new String[]{document_id}, null);
            cursor.moveToFirst();
            String picFilePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            cursor.close();
            return picFilePath;
        } else
            return uri.getPath();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The document picker's result is handled only when it was the one opened, and its images
        // are appended as type 3 items.
        if (activePicker == 2 && com.esafirm.imagepicker.features.ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            //List of selected images
            images = (ArrayList<Image>) com.esafirm.imagepicker.features.ImagePicker.getImages(data);
            addPickedImages(images);
        }
        // The avatar result goes to the smart image picker, which calls the callback set in
        // refreshImagePicker.
        if (activePicker == 1) {
            imagePicker.handleActivityResult(resultCode, requestCode, data);
        }

        // Rebuilds the strip after any result so newly added documents appear.
        if (listImage.size() > 0) {
            recycler(listImage);
        }
    }

    /**
     * Appends the picked images to the document list as new uploads.
     */
    private void addPickedImages(List<Image> images) {
        // A null list leaves listImage unchanged.
        if (images == null) {
            return;
        }

        for (int i = 0, l = images.size(); i < l; i++) {
            listImage.add(new ImgDetailAccModel(3, images.get(i).getPath()));
        }
    }

    /**
     * Creates a new adapter on each call and replaces the field that saveAcc reads. Every adapter
     * shares the same listImage object.
     */
    private void recycler(List<ImgDetailAccModel> listImage) {
        rvImage.setLayoutManager(new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.HORIZONTAL, false));

        adapterImageDetailAccount = new AdapterImageDetailAccount(listImage, getBaseActivity());
        rvImage.setAdapter(adapterImageDetailAccount);

        adapterImageDetailAccount.setClickImage(new AdapterImageDetailAccount.clickImage() {
            @Override
            public void clickImage(List<ImgDetailAccModel> list) {
                activePicker = 2;
                // The limit is 11 minus the size of the list the adapter passes. For example, the
                // tile plus 2 documents (3 items) allows 8 more picks.
                com.esafirm.imagepicker.features.ImagePicker.create(getBaseActivity())
                        .language("vi")
                        .theme(R.style.AppTheme)
                        .folderMode(false)
                        .includeVideo(false)
                        .toolbarArrowColor(Color.WHITE)
                        .toolbarFolderTitle(getString(R.string.folder))
                        .toolbarImageTitle(getString(R.string.Tap_to_select))
                        .toolbarDoneButtonText(getString(R.string.Done))
                        .limit(11 - list.size())
                        .showCamera(true)
                        .imageDirectory("Camera")
                        .imageFullDirectory(Environment.getExternalStorageDirectory().getPath())
                        .start();
            }

            @Override
            public void clickDelete(int position) {
            }
        });
    }

    /**
     * Shrinks an image into a new file in the app's cache and returns that file, leaving the picked
     * one as it is. The first decode only reads its size.
     */
    public File saveBitmapToFile(File file) {
        try {
            // Decode image size

            BitmapFactory.Options o = new BitmapFactory.Options();

            // With inJustDecodeBounds set, only outWidth and outHeight are filled in and no bitmap
            // is returned.
            o.inJustDecodeBounds = true;

            o.inSampleSize = 6;

            FileInputStream inputStream = new FileInputStream(file);

            BitmapFactory.decodeStream(inputStream, null, o);

            inputStream.close();


            // The new size we want to scale to

            final int REQUIRED_SIZE = 75;


            // Find the correct scale value. It should be the power of 2.

            int scale = 1;

            // Doubles the scale while halving once more keeps both sides at 75 or above. For
            // example, 1200x900 goes through 2 and 4 to 8, then stops because 900/8/2 is 56. That
            // gives a decode of about 150x112.
            while (o.outWidth / scale / 2 >= REQUIRED_SIZE &&

                    o.outHeight / scale / 2 >= REQUIRED_SIZE) {

                scale *= 2;

            }


            BitmapFactory.Options o2 = new BitmapFactory.Options();

            // A fresh Options object is used for the second, real decode at the chosen sample
            // size.
            o2.inSampleSize = scale;

            // A new stream is opened because the first one was read and closed during the bounds
            // decode.
            inputStream = new FileInputStream(file);


            Bitmap selectedBitmap = BitmapFactory.decodeStream(inputStream, null, o2);

            inputStream.close();


            // Writes the copy as JPEG at quality 75.
            File copy = File.createTempFile("upload", ".jpg", getContext().getCacheDir());

            FileOutputStream outputStream = new FileOutputStream(copy);


            selectedBitmap.compress(Bitmap.CompressFormat.JPEG, 75, outputStream);

            outputStream.close();

            return copy;

        } catch (Exception e) {

            // Any failure, such as an image that does not decode, uploads the picked file as it is.
            return file;

        }


    }
}
