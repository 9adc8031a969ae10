/*
 * Shows the chat contact list and lets the user open a private chat, forward chosen messages, or
 * send content shared from another app to whichever contact is tapped. onViewCreated reads the
 * isForward and isShareMedia arguments and prepares any shared content. showListContact then
 * either loads phone contacts through a CursorLoader, when contact sync is on and READ_CONTACTS is
 * granted, or queries the server directly. onLoadFinished normalises phone numbers and passes them
 * to personContactList, which sends them Base64-encoded with the search and merges local names
 * into the reply. ContactAdapter binds rows, fetches the next page of rowsPPage items when a
 * page's last row is bound, and routes a tap to the forward, share or private-chat path. Sharing a
 * file chains getCloudUploadUrl, the upload and chatContentInsert, each started from the previous
 * success callback, and ends with a socket event and an updateChatList broadcast.
 */
package com.alsaria.atistore.ui.Chat;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alsaria.atistore.BaseFragment;
import com.alsaria.atistore.R;
import com.alsaria.atistore.helpers.video.compressor.file.FileUtils;
import com.alsaria.atistore.model.ChatContact;
import com.alsaria.atistore.model.ChatInsert;
import com.alsaria.atistore.model.ChatMessageContent;
import com.alsaria.atistore.model.ChatRequestBody;
import com.alsaria.atistore.model.CloudUrl;
import com.alsaria.atistore.model.ContentPost;
import com.alsaria.atistore.model.MyContact;
import com.eyalbira.loadingdots.LoadingDots;

import de.hdodenhof.circleimageview.CircleImageView;

import io.socket.client.Socket;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Besides showing the list, the fragment is the LoaderManager callback for the phone-contacts
 * cursor, so it passes itself to initLoader.
 */
public class ChatContactFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Request code passed with the READ_CONTACTS request; onRequestPermissionsResult only acts
     * when the result carries this code.
     */
    private static final int READ_CONTACT_PERMISSION_CODE = 100;
    /**
     * Upload-progress dialog built by showDialogUpload during a share. A successful shared insert
     * dismisses it, and its cancel button closes it.
     */
    Dialog mBottomSheetDialog;
    public static final int RESULT_FORWARD_CONTACT = 101;
    private static final int RQ_CODE_PRIVATECHAT = 8;
    /**
     * Shared content prepared by onSharedIntent and copied into a ChatRequestBody when a contact
     * is tapped. onSharedIntent sets contentType to 1 for text, 2 for image/, 3 for video/ and 5
     * for any other MIME type. The image sizes stay 0 unless an image was shared.
     */
    private int contentType, contentImageHeight = 0, contentImageWidth = 0;
    private String contentMessage = "", contentFileDuration = "", contentFileSize = "";
    private File contentFile = null;
    EditText userSearchTerm;
    private RecyclerView recyclerView;
    /**
     * Mode flags read from the arguments in intVariable. When both are set, forward wins in
     * setHeader and in the row click handler, because it is tested first.
     */
    Boolean isForward = false, isShareMedia = false;
    private Boolean onSearching = false;
    View view;
    private View error;
    private LinearLayout notFound, lin_notPer;
    Fragment parentFragment;
    RelativeLayout header;
    LinearLayoutManager linearLayoutManagerK;
    /**
     * Stays null until the first response that merged local contact names. onLoadFinished only
     * starts a search while it is null. Closing the search sets it back to null so the next cursor
     * delivery searches again.
     */
    private List<ChatContact> _usersArrayList;
    ContactAdapter contactAdapter;
    Intent myIntent;
    Socket socket;
    /**
     * Backing list for the adapter. Responses merged with phone contacts are appended to it, while
     * unmerged responses replace it with the response list itself.
     */
    private ArrayList<ChatContact> usersArrayList = new ArrayList<>();
    /**
     * 1-based page index sent to the server. personContactList resets it to 1 for each fresh
     * search, and the adapter raises it when it binds the last row of the current page.
     */
    int pageNumber = 1;
    /**
     * Kept in a field so that loadMoreContactList sends the same Base64 number list as the first
     * page did.
     */
    String encodedNumbers = "";
    String receivedType, term = "";
    List<ChatContact> responseAPI = null;
    /**
     * Set when checkFileSizeLimit returns true for the shared file; tapping a contact in share
     * mode then only shows the size toast.
     */
    boolean bigSizeFile = false;
    /**
     * Page size sent with each search; it also sets which bound row triggers the next page.
     */
    int rowsPPage = 50;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contact, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stored because setHeader, intVariable and the network callbacks all look up views
        // through this field rather than through getView().
        this.view = view;
        // Order matters: intVariable must set isForward and isShareMedia before setHeader picks
        // the title from them.
        init(view, false);
        intVariable();
        setHeader();

        // Opens the system app-details screen so the user can grant permissions that were denied
        // before; the not-permitted panel holds this button.
        view.findViewById(R.id.setting).setOnClickListener(v -> {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
            startActivityForResult(intent, 100);
        });
        try {
            if (getArguments() != null) {
                // In share mode the shared content is prepared before the list loads. Without
                // storage permission only a toast appears, and the list still shows; the row tap
                // checks permission again.
                if (getArguments().getBoolean("isShareMedia", false)) {
                    if (checkStoragePermissions()) {
                        onSharedIntent();
                    } else
                        CustomToast(getContext(), getResources().getString(R.string.toast_notPermissionsMedia));
                }
            }
        } catch (URISyntaxException e) {
            // onSharedIntent declares URISyntaxException; it is rethrown unchecked here, so such a
            // failure ends view setup.
            throw new RuntimeException(e);
        }

        // The list is requested in every mode, after any shared content has been read.
        showListContact();
    }

    /**
     * Wires the header: the title depends on the mode, and the search icon swaps the main header
     * for a search bar. The keyboard's search action runs a server search on the trimmed text, and
     * the close icon restores the full list.
     */
    private void setHeader() {
        ImageView search = view.findViewById(R.id.btn_add_header);
        ImageView close = view.findViewById(R.id.headerChat_Search_close);
        userSearchTerm = view.findViewById(R.id.headerChat_Search_term);
        RelativeLayout userSearchHeader = view.findViewById(R.id.headerChat_SearchUser);
        RelativeLayout headerMain = view.findViewById(R.id.headerChat_main);
        ImageView clearSearch = view.findViewById(R.id.headerChat_ClearSearch_icon);

        search.setVisibility(View.VISIBLE);
        // Forward mode uses its own title and passes false as the second header flag; share and
        // normal mode pass true.
        if (isForward) {
            header(getResources().getString(R.string.header_ContactForward), false, true);
        } else if (isShareMedia) {
            header(getResources().getString(R.string.header_Share), true, true);
        } else {
            header(getResources().getString(R.string.header_Contact), true, true);
        }

        search.setImageDrawable(getResources().getDrawable(R.drawable.ic_search));
        // Opening search hides the main header and the search icon, then forces the soft keyboard
        // up so the user can type at once.
        search.setOnClickListener(v -> {
            userSearchHeader.setVisibility(View.VISIBLE);
            clearSearch.setVisibility(View.GONE);
            headerMain.setVisibility(View.GONE);
            search.setVisibility(View.GONE);

            userSearchTerm.requestFocus();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        });
        // setText("") still fires onTextChanged, which shows the clear icon again, so the icon is
        // hidden after the text is cleared, not before.
        clearSearch.setOnClickListener(v -> {
            userSearchTerm.setText("");
            clearSearch.setVisibility(View.GONE);
        });
        userSearchTerm.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The search sends an empty contact list, so personContactList replaces the list
                // with the server result and merges no local contact names.
                personContactList(new ArrayList<>(), userSearchTerm.getText().toString().trim());
                return true;
            }
            return false;
        });
        // Closing search clears the term, drops both lists and the _usersArrayList gate, hides the
        // keyboard, and reloads through showListContact. With the gate null, the next cursor
        // delivery triggers a fresh merged search.
        close.setOnClickListener(v -> {
            term = "";
            _usersArrayList = null;
            usersArrayList = new ArrayList<>();
            userSearchTerm.setText("");
            userSearchHeader.setVisibility(View.GONE);
            headerMain.setVisibility(View.VISIBLE);
            search.setVisibility(View.VISIBLE);
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            showListContact();

        });
        userSearchTerm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on any change, including setText calls. Any handler that clears the text
                // has to hide the icon again afterwards.
                clearSearch.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * Chooses the source of the list. With contact sync on, the loader path is used and it needs
     * READ_CONTACTS; without the permission the not-permitted panel shows. With sync off, the
     * server is queried with no local numbers.
     */
    private void showListContact() {
        if (appSettingFragment.PersonContactSyncEnabled) {
            if (checkReadContactPermissions()) {
                // Loader id 0 is reused. If the loader already exists, initLoader hands back its
                // last cursor instead of making a new one, so onLoadFinished may run again with
                // the same contacts.
                getActivity().getSupportLoaderManager().initLoader(0, null, this);
                progressBarShow();
            } else {
                // checkReadContactPermissions has already fired the permission request here; the
                // panel stays until onRequestPermissionsResult hides it.
                lin_notPer.setVisibility(View.VISIBLE);
            }
        } else {
            personContactList(new ArrayList<>(), "");
        }
    }

    /**
     * Reads the mode flags, caches views and the layout manager, builds the updateChatList
     * broadcast intent, and borrows the socket from the parent ChatFragment.
     */
    private void intVariable() {
        if (getArguments() != null) {
            isForward = getArguments().getBoolean("isForward", false);
            isShareMedia = getArguments().getBoolean("isShareMedia", false);
        }
        recyclerView = view.findViewById(R.id.ActivityContact_RecyclerView);
        error = view.findViewById(R.id.error);
        notFound = view.findViewById(R.id.not_found);
        lin_notPer = view.findViewById(R.id.not_Permissions);
        linearLayoutManagerK = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        // Broadcast sent after a forward, a successful shared insert, or a private chat insert
        // whose Result is positive, so listeners can refresh the chat list.
        myIntent = new Intent("updateChatList");
        // The socket comes from the fragment tagged ChatFragment in the parent manager. When no
        // such fragment is found, socket stays null and every later emit is skipped.
        parentFragment = this.getParentFragmentManager().findFragmentByTag("ChatFragment");
        if (parentFragment != null)
            socket = ((ChatFragment) parentFragment).socket;
    }

    /**
     * Runs a first-page search and shows the result. When myContactsList is not empty, each
     * returned contact gets the local name whose normalised number equals its MobileNumber. Errors
     * and null bodies end in the generic error toast.
     */
    private void personContactList(List<MyContact> myContactsList, String term) {
        try {
            progressBarShow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (appSettingFragment.PersonContactSyncEnabled) {
                    // The numbers are joined with commas, for example "09121112222,09123334444",
                    // then Base64-encoded. trim drops the line break that Base64.DEFAULT puts at
                    // the end. Below Android N, or with sync off, the previous encodedNumbers
                    // value is sent.
                    encodedNumbers = Base64.encodeToString(StringUtils.join(myContactsList
                                    .stream()
                                    .map(o -> o.phoneNumber)
                                    .collect(Collectors.toList()),
                            ",").getBytes(), Base64.DEFAULT).trim();
                }
            }
            // Any non-null term, including an empty one, starts again from page 1.
            if (term != null)
                pageNumber = 1;
            // The fourth argument is true in forward mode and otherwise equals isShareMedia.
            service.Chat_Contact_Search(pageNumber, encodedNumbers, term, isForward ? true : isShareMedia, rowsPPage).enqueue(new Callback<List<ChatContact>>() {
                @Override
                public void onResponse(Call<List<ChatContact>> call, Response<List<ChatContact>> response) {
                    try {
                        progressBarDissmiss();
                        // A null body covers both a failed HTTP status and an empty payload; both
                        // give the error toast and leave the current list as it was.
                        if (response.body() == null) {
                            CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                        } else {
                            // For an empty result the list is hidden and the not-found panel
                            // shown. When StoreType is "s", ignoring case, the panel text switches
                            // to the support variant.
                            if (response.body().size() == 0) {
                                TextView textView_not_found = (TextView) view.findViewById(R.id.TextView_not_found);
                                view.findViewById(R.id.not_found).setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                                if (BaseFragment.appSettingFragment.StoreType.toLowerCase().equals("s"))
                                    textView_not_found.setText(R.string.textView_NotFoundSupport);
                            } else {
                                List<ChatContact> list = response.body();
                                // Names are merged only when phone contacts were supplied. The
                                // search-bar path passes an empty list, so it falls into the
                                // replace branch.
                                if(myContactsList.size() != 0){
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        list = response.body().stream().map(o -> {
                                            if (o.MobileNumber != null) {
                                                // Matching is exact string equality against the
                                                // normalised number from onLoadFinished. A contact
                                                // with no match gets an empty contactName, which
                                                // hides that label in its row.
                                                Optional<MyContact> myContact = myContactsList.stream().filter(p -> p.phoneNumber.equals(o.MobileNumber)).findFirst();
                                                o.contactName = myContact.map(myContact1 -> myContact1.name).orElse("");
                                            }
                                            return o;
                                        }).collect(Collectors.toList());
                                        // Appended, not replaced. The clone then fills
                                        // _usersArrayList, which stops further cursor deliveries
                                        // from searching again.
                                        usersArrayList.addAll(list);
                                        _usersArrayList = (List<ChatContact>) usersArrayList.clone();
                                    }
                                }else{
                                    // The response list itself becomes the backing list, so pages
                                    // loaded later are added to it through the adapter.
                                    usersArrayList = (ArrayList<ChatContact>) response.body();
                                }

                                view.findViewById(R.id.not_found).setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);

                                // A new adapter is built for every first-page response, so its
                                // contacts field points to whichever list usersArrayList held at
                                // that moment.
                                contactAdapter = new ContactAdapter((List<ChatContact>) usersArrayList);
                                recyclerView.setLayoutManager(linearLayoutManagerK);
                                recyclerView.setAdapter(contactAdapter);
                            }
                        }
                    } catch (Exception ex) {
                        SysLog(ex, null, false, true);
                        CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                    } finally {
                        // Dismissed again in finally so the spinner also closes when the catch
                        // branch runs.
                        progressBarDissmiss();
                    }
                }

                @Override
                public void onFailure(Call<List<ChatContact>> call, Throwable t) {
                    progressBarDissmiss();
                    SysLog(null, t, false, true);
                    CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                }
            });

        } catch (Exception ex) {
            SysLog(null, ex, false, true);
            CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
        }

    }

    /**
     * Binds ChatContact rows and handles taps. It also loads later pages into the same list it was
     * built with.
     */
    public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.MyViewHolder> {
        private List<ChatContact> contacts;

        public ContactAdapter(List<ChatContact> contacts) {
            this.contacts = contacts;
        }

        @Override
        public ContactAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_members, parent, false);
            return new ContactAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            try {
                ChatContact contact = contacts.get(position);
                // contactName must be non-null here. The merge sets it, otherwise it comes from
                // the response; an empty name hides the label.
                if (contact.contactName.isEmpty()) {
                    holder.contactName.setVisibility(View.GONE);
                } else {
                    holder.contactName.setVisibility(View.VISIBLE);
                    holder.contactName.setText(contact.contactName);
                }
                // Type "2" shows the ic_campaign icon and "3" the ic_group icon. Other types leave
                // the icon as the layout defines it.
                if (contact.Type != null) {
                    switch (contact.Type) {
                        case "2":
                            holder.icon.setVisibility(View.VISIBLE);
                            holder.icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_campaign));
                            break;
                        case "3":
                            holder.icon.setVisibility(View.VISIBLE);
                            holder.icon.setImageDrawable(getResources().getDrawable(R.drawable.ic_group));
                            break;
                    }
                }
                holder.name.setText(contact.Name);
                // A remote image is used only when the URL's path ends in a non-empty file name.
                // Otherwise a coloured initials badge replaces it. A malformed URL throws and
                // skips the rest of the bind, including the click listener.
                if (contact.ImageFileURL != null && FilenameUtils.getName(new URL(contact.ImageFileURL).getPath()) != null && !FilenameUtils.getName(new URL(contact.ImageFileURL).getPath()).equals("")) {
                    holder.defaultImageBasedOnName.setVisibility(View.GONE);
                    DownloadImageOrGifGlide(contact.ImageFileURL != null ? contact.ImageFileURL : "",
                            holder.image, R.drawable.default_image);
                } else {

                    // Initials are joined by a zero-width non-joiner. FirstName "Ab" and LastName
                    // "Cd" give "A", the joiner, then "C". StringUtils.left returns null for a
                    // null name, and concatenation prints that as "null".
                    holder.defaultImageBasedOnName.setText(StringUtils.left(contact.FirstName, 1) + "\u200c" + StringUtils.left(contact.LastName, 1));
                    // The badge colour comes from the first character of Name, so contacts whose
                    // names start with the same character share a colour; an empty Name throws
                    // here.
                    int defaultImageColor = createDefaultImageColor(String.valueOf(contact.Name.charAt(0)));
                    holder.defaultImageBasedOnName.getBackground().setColorFilter(defaultImageColor, PorterDuff.Mode.SRC_ATOP);
                    holder.defaultImageBasedOnName.setVisibility(View.VISIBLE);
                }
                // One listener per bind, branching on mode: forward the chosen messages, send the
                // prepared shared content, or open or create a private chat.
                holder.rootLayout.setOnClickListener(view -> {
                    if (isForward) {
                        progressBarShow();
                        // Forwards the message ids in contentForwardIds from chat ChatId to the
                        // tapped contact. The contact's Type tells the server what kind of target
                        // it is.
                        service.ChatContent_Forward_Insert(getArguments().getString("contentForwardIds"), getArguments().getString("ChatId"), String.valueOf(contact.Id), contact.Type).enqueue(new Callback<ChatMessageContent>() {
                            @Override
                            public void onResponse(Call<ChatMessageContent> call, Response<ChatMessageContent> response) {
                                try {
                                    if (response.body() == null)
                                        CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                                    else {
                                        // Other clients hear about it only through the socket, and
                                        // only for contact types other than "0". The forwarded
                                        // message's fields are relayed as the server returned
                                        // them.
                                        if (socket != null && !contact.Type.equals("0")) {
                                            ChatMessageContent data = response.body();
                                            socket.emit("sendChatContent",
                                                    String.valueOf(data.Id),
                                                    data.ChatId,
                                                    getPersonName(),
                                                    data.PersonImageFilename,
                                                    (data.RPersonName),
                                                    nullOrEmpty(String.valueOf(data.RId)),
                                                    data.RMessage,
                                                    data.RType,
                                                    data.Type,
                                                    data.Message,
                                                    true,
                                                    data.FileURL,
                                                    data.OriginalFileName,
                                                    data.FileSize,
                                                    data.FileDuration,
                                                    data.ImageRatio
                                                    );
                                        }

                                        progressBarDissmiss();
                                        getActivity().sendBroadcast(myIntent);
                                    }

                                    // The screen closes after any response, even a null body. The
                                    // spinner is only dismissed on the non-null path or in
                                    // onFailure.
                                    getActivity().getSupportFragmentManager().popBackStack();
                                } catch (Exception e) {
                                    SysLog(e, null, false, true);
                                }
                            }

                            @Override
                            public void onFailure(Call<ChatMessageContent> call, Throwable t) {
                                progressBarDissmiss();
                                SysLog(null, t, false, true);
                                CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                            }
                        });
                    } else if (isShareMedia) {
                        if (checkStoragePermissions()) {
                            // The size limit was checked once in onSharedIntent. An oversized file
                            // blocks every tap here before any dialog or upload starts.
                            if (bigSizeFile) {
                                CustomToast(getContext(), getResources().getString(R.string.toast_fileSizeError).replace("@maxFileSize@", appSettingFragment.ChatMaxFileSize));
                                return;
                            }
                            showDialogUpload();
                            ChatRequestBody chatRequestBody = new ChatRequestBody();
                            chatRequestBody.type = contentType;
                            chatRequestBody.message = contentMessage;
                            chatRequestBody.duration = contentFileDuration;
                            chatRequestBody.size = contentFileSize;
                            chatRequestBody.imageHeight = contentImageHeight;
                            chatRequestBody.imageWidth = contentImageWidth;
                            chatRequestBody.file = contentFile;

                            // Shared text (type 1) has no file, so it goes straight to
                            // chatContentInsert. Media first gets a signed upload URL through
                            // ChatContentPost.
                            if (contentType == 1)
                                chatContentInsert(chatRequestBody, contact.Id, contact.Type);
                            else
                                ChatContentPost(chatRequestBody, contact.Id, contact.Type);
                        } else {
                            CustomToast(getContext(), getResources().getString(R.string.toast_notPermissionsMedia));
                        }
                    } else {
                        // Creates or fetches a private chat with the contact, then opens
                        // ChatContentFragment with chat id, contact id, ChatType 1 and the display
                        // fields.
                        progressBarShow();

                        service.Chat_Private_Insert(String.valueOf(contact.Id)).enqueue(new Callback<ChatInsert>() {
                            @Override
                            public void onResponse(Call<ChatInsert> call, Response<ChatInsert> response) {
                                try {
                                    ChatInsert data = response.body();
                                    if (data != null) {
                                        Bundle bundle = new Bundle();
                                        bundle.putLong("chatId", data.Id);
                                        bundle.putInt("personId_PA_Id", contact.Id);
                                        bundle.putInt("ChatType", 1);
                                        bundle.putString("ImageFilename", contact.ImageFileURL);
                                        bundle.putString("Name", contact.Name);
                                        bundle.putString("FirstName", contact.FirstName);
                                        bundle.putString("LastName", contact.LastName);
                                        // The list broadcast goes out only when Result is
                                        // positive. The chat screen opens either way once data is
                                        // non-null.
                                        if (data.Result > 0) {
                                            getActivity().sendBroadcast(myIntent);
                                        }

                                        Fragment chatContentFragment = new ChatContentFragment();
                                        chatContentFragment.setArguments(bundle);
                                        replaceFragment(chatContentFragment);
                                    } else {
                                        progressBarDissmiss();
                                        CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                                    }
                                } catch (Exception ex) {
                                    progressBarDissmiss();
                                    SysLog(ex, null, false, true);
                                }
                            }

                            @Override
                            public void onFailure(Call<ChatInsert> call, Throwable t) {
                                progressBarDissmiss();
                                SysLog(null, t, false, true);
                                CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                            }
                        });
                    }

                });
                // Reaching the last row of the loaded pages asks for the next one. With rowsPPage
                // 50 on page 1, binding position 49 raises pageNumber to 2 and loads; the next
                // trigger is position 99.
                if (position == pageNumber * rowsPPage - 1 ) {
                    pageNumber = pageNumber + 1;
                    loadMoreContactList();
                }
            } catch (Exception ex) {
                SysLog(ex, null, false, true);
            }
        }

        private void loadMoreContactList() {
            progressBarShow();
            // Later pages use the current text of the search box and send the same flag as the
            // first page.
            service.Chat_Contact_Search(pageNumber, encodedNumbers, userSearchTerm.getText().toString().trim(), isForward ? true : isShareMedia, rowsPPage).enqueue(new Callback<List<ChatContact>>() {
                @Override
                public void onResponse(Call<List<ChatContact>> call, Response<List<ChatContact>> response) {
                    // Later pages are appended to the list given to the adapter. They get no
                    // contact-name merge, so their contactName comes straight from the server.
                    if (response.body() != null)
                        contacts.addAll(response.body());
                    // The refresh runs even when the body was null, so a failed page still clears
                    // the spinner and leaves the rows as they were.
                    contactAdapter.notifyDataSetChanged();
                    progressBarDissmiss();
                }

                @Override
                public void onFailure(Call<List<ChatContact>> call, Throwable t) {
                    progressBarDissmiss();
                    SysLog(null, t, false, true);
                    CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                }
            });

        }

        @Override
        public int getItemCount() {
            return contacts.size();
        }

        @Override
        public long getItemId(int position) {
            // Ids equal positions, so ids only identify rows while the list order stays the same.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, so RecyclerView never reuses a holder from one
            // position at another and binds into a fresh row for each.
            return position;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView name;
            TextView contactName, defaultImageBasedOnName;
            CircleImageView image;
            ImageView icon;
            View line;
            RelativeLayout rootLayout;

            public MyViewHolder(View view) {
                super(view);
                name = (TextView) view.findViewById(R.id.name);
                contactName = (TextView) view.findViewById(R.id.contact_name);
                image = (CircleImageView) view.findViewById(R.id.image);
                icon = (ImageView) view.findViewById(R.id.members_icon);
                defaultImageBasedOnName = (TextView) view.findViewById(R.id.default_image_based_on_name);
                rootLayout = (RelativeLayout) view.findViewById(R.id.root_layout);
                line = view.findViewById(R.id.view_itemMembers);
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        progressBarDissmiss();
        if (!checkReadContactPermissions())
            return null;
        // Queries every column of every phone-number row in the device contacts, with no filter or
        // sort order.
        return new CursorLoader(getContext(),
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                null,
                null,
                null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cur) {
        progressBarDissmiss();

        ArrayList<MyContact> myContactsList = new ArrayList<>();
        if (cur.getCount() > 0) {
            if (cur.moveToFirst()) {
                do {
                    // A row with HAS_PHONE_NUMBER below 1 leaves the whole method, so the contacts
                    // gathered so far are dropped and no search is sent.
                    if (cur.getInt(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER)) < 1)
                        return;
                    String phoneNo = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    // Only digits are kept, and numbers shorter than ten digits are skipped. For
                    // "(091) 234-56789" the digits are "09123456789"; the last ten are
                    // "9123456789", and the leading "0" makes "09123456789".
                    String correctNumber = phoneNo.replaceAll("[^0-9]+", "");
                    if (correctNumber.length() < 10)
                        continue;
                    correctNumber = correctNumber.substring(correctNumber.length() - 10, correctNumber.length());
                    correctNumber = "0" + correctNumber.toString();
                    // Only numbers whose normalised form starts with "09" are kept, so a number
                    // whose last ten digits do not begin with 9 is skipped.
                    if (!correctNumber.startsWith("09"))
                        continue;
                    String name = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    myContactsList.add(new MyContact(correctNumber, name));
                } while (cur.moveToNext());
            }
        }

        // _usersArrayList is only set after the first merged response, so later loader deliveries
        // do not send another search until closing the search clears it.
        if(_usersArrayList == null )
            personContactList(myContactsList, "");
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }
    public boolean checkReadContactPermissions() {
        // Returns true only when READ_CONTACTS is granted. Otherwise it starts the permission
        // request as a side effect and returns false, and the answer arrives in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            requestPermissions(
                    new String[]{Manifest.permission.READ_CONTACTS},
                    READ_CONTACT_PERMISSION_CODE);
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case READ_CONTACT_PERMISSION_CODE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    lin_notPer.setVisibility(View.GONE);
                    // Once granted, the same loader id 0 is started, which leads to onLoadFinished
                    // and the merged search.
                    getActivity().getSupportLoaderManager().initLoader(0, null, this);
                } else {
                    lin_notPer.setVisibility(View.VISIBLE);
                }
                return;
            }
        }
    }

    /**
     * Shows a non-cancellable upload dialog with loading dots. Its cancel button closes the dialog
     * and pops this fragment, but it does not stop any request already queued.
     */
    private void showDialogUpload() {
        try {
            mBottomSheetDialog = new Dialog(context, R.style.MaterialDialogSheet);
            View sheetView = activity.getLayoutInflater().inflate(R.layout.dialog_upload_file, null);

            mBottomSheetDialog.setContentView(sheetView);
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            // The dialog is five sixths of the screen width; on a 1080-pixel-wide display that is
            // 900 pixels, with the height wrapping its content.
            mBottomSheetDialog.getWindow().setLayout((width * 5) / 6, ViewGroup.LayoutParams.WRAP_CONTENT);
            mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER);
            mBottomSheetDialog.setCancelable(false);
            mBottomSheetDialog.show();
            TextView btn_cancel = sheetView.findViewById(R.id.btn_cancel);
            LoadingDots loading_dialog = sheetView.findViewById(R.id.loader_dialog);
            loading_dialog.setVisibility(View.VISIBLE);
            btn_cancel.setOnClickListener(v -> {
                try {
                    mBottomSheetDialog.cancel();
                    loading_dialog.setVisibility(View.GONE);
                    getActivity().getSupportFragmentManager().popBackStack();
                } catch (Exception ex) {
                    SysLog(ex, null, false, true);
                    mBottomSheetDialog.cancel();
                }
            });
        } catch (Exception ex) {
            SysLog(ex, null, false, true);
        }
    }

    /**
     * Reads the shared URI, MIME type and message from the arguments, checks the file size, and
     * fills the content fields. A file is first copied to a temp file, and the fields are set from
     * that temp path.
     */
    private void onSharedIntent() throws URISyntaxException {
        Uri fileUri = null;
        String originalFileName = "", fileSize = "0";
        receivedType = getArguments().getString("receivedType", "");
        Uri sendUri = Uri.parse(getArguments().getString("receiveUri", ""));
        // The text "null" marks that no file URI came with the share; then no size or name is read
        // and fileSize stays "0".
        if (!String.valueOf(sendUri).equals("null")) {
            // From Android N_MR1 on the content URI is used as it is. Older versions first resolve
            // it to a file path through getRealPathFromURI.
            fileUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 ? sendUri : Uri.parse(getRealPathFromURI(getContext(), sendUri));
            fileSize = FileUtils.getFileSize(fileUri, getContext());
            // An empty size string becomes "0" so that the limit check and the later
            // Long.parseLong get a number.
            if (fileSize.equals("")) fileSize = "0";
            originalFileName = FileUtils.getFileName(fileUri, getContext());
        }

        if (checkFileSizeLimit(fileSize)) {
            bigSizeFile = true;
            return;
        }

        // Plain text with no URI is sent as a type-1 message with no file. Text that arrives with
        // a URI is treated as a file.
        if (receivedType.startsWith("text/") && String.valueOf(sendUri).equals("null")) {
            contentType = 1;
            contentMessage = getArguments().getString("message", "");
        } else {
            String finalFileSize = fileSize;
            FileUtils.saveTempFile(originalFileName, getContext(), fileUri, (tempUri) -> {
                if (receivedType.startsWith("image/")) {//image
                    contentType = 2;
                    contentMessage = getArguments().getString("message", "");
                    // Indexes 2 and 3 of getImageSize are the original bitmap height and width,
                    // not the scaled box; chatContentInsert later divides width by height for the
                    // ratio.
                    contentImageHeight = getImageSize(tempUri)[2];
                    contentImageWidth = getImageSize(tempUri)[3];
                    contentFile = new File(tempUri);
                } else if (receivedType.startsWith("video/")) {//video
                    contentType = 3;
                    contentMessage = getArguments().getString("message", "");
                    contentFileDuration = mediaDuration(tempUri);
                    // The human-readable size is formatted from the byte count read before the
                    // copy, not from the temp file.
                    contentFileSize = FileUtils.formatFileSize(Long.parseLong(finalFileSize));
                    contentFile = new File(tempUri);
                } else {//file
                    contentType = 5;
                    // For generic files the duration is read from the shared URI's path, not from
                    // the temp copy. mediaDuration returns an empty string when that fails, and
                    // then no duration part is sent.
                    contentFileDuration = mediaDuration(sendUri.getPath());
                    contentFileSize = FileUtils.formatFileSize(Long.parseLong(finalFileSize));
                    contentFile = new File(tempUri);
                }
            });
        }
    }
    /**
     * Resolves a content URI to a file path through the DATA column. It returns "" when the query
     * throws and null when the cursor has no rows.
     */
    public String getRealPathFromURI(Context context, Uri contentUri){
        String filePath = null;
        String[] projection = {MediaStore.Images.Media.DATA};
        try {
            try (Cursor cursor = context.getContentResolver().query(contentUri, projection, null, null, null)) {
                if (cursor.moveToFirst()) {
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    filePath= cursor.getString(column_index);
                }
            }
        } catch (Exception e) {
            Log.e("error",e.getMessage());
            return "";
        }
        return filePath;
    }
    /**
     * Reads only the bitmap bounds, with no pixel decode, and fits them into a box using the base
     * fragment's width and height fields. It returns {fitted height, fitted width, original
     * height, original width}.
     */
    private int[] getImageSize(String file) {
        int reqHeight = 0, reqWidth = 0;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, options);
        int originalHeight = options.outHeight;
        int originalWidth = options.outWidth;

        int boundBoxInDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35, getResources().getDisplayMetrics());
        int maxWidth = width - boundBoxInDp;

        int newWidth = maxWidth;
        float aspectRatio = originalWidth / (float) originalHeight;
        // For a 2000x1000 image with maxWidth 1000, the aspect ratio is 2.0, so newHeight is 500.
        // If that fits within half of height, fixWidth is 1000, which stays within 1000, so the
        // result is 1000 wide by 500 high.
        int newHeight = (int) (newWidth / aspectRatio);
        // Images too tall for half of height are capped at that height, and the width is scaled
        // down to keep the ratio.
        if (newHeight > (height / 2)) {
            newHeight = height / 2;
            newWidth = (int) (newHeight * aspectRatio);
        } else {
            int fixWidth = (int) (newHeight * aspectRatio);
            if (fixWidth <= newWidth)
                newWidth = fixWidth;
        }
        reqHeight = newHeight;
        reqWidth = newWidth;
        return new int[]{reqHeight, reqWidth, originalHeight, originalWidth};

    }

    /**
     * Returns the media length as "mm:ss " with a trailing space, or "" when the source cannot be
     * read or has no duration.
     */
    private String mediaDuration(String url) {
        try {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(url);
            String durationStr = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            mediaMetadataRetriever.release();
            long millSecond = Long.parseLong(durationStr);
            // 125000 ms gives 2 minutes and 125 - 120 = 5 seconds, so the result is "02:05 ".
            return String.format(Locale.US, "%02d:%02d ", TimeUnit.MILLISECONDS.toMinutes(millSecond), TimeUnit.MILLISECONDS.toSeconds(millSecond) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millSecond)));
        } catch (Exception ex) {
            SysLog(ex, null, false, true);
            return "";
        }
    }

    /**
     * First step of a file share: asks the server for a pre-signed upload URL for this MIME type
     * and extension, stores it on the request body, then starts uploadToCloudStorage.
     */
    private void ChatContentPost(ChatRequestBody data, int ChatDetailsId, String ChatType) {
        try {
            service.getCloudUploadUrl(receivedType, FilenameUtils.getExtension(data.file.getName())).enqueue(new Callback<CloudUrl>() {
                @Override
                public void onResponse(Call<CloudUrl> call, Response<CloudUrl> response) {
                    if (response.isSuccessful()) {
                        data.fileLocationUrl = response.body().PreSignedUrl;
                        uploadToCloudStorage(receivedType, data, ChatDetailsId, ChatType);
                    } else {
                        progressBarDissmiss();
                        // On a non-2xx reply only a log and a spinner dismiss happen; no toast is
                        // shown and the upload dialog stays open.
                        SysLog(new Exception(response.errorBody().toString()), null, false, true);
                    }
                }

                @Override
                public void onFailure(Call<CloudUrl> call, Throwable t) {
                    CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                    progressBarDissmiss();
                    SysLog(null, t, false, true);
                }
            });
        } catch (Exception ex) {
            SysLog(ex, null, false, true);
        }
    }

    /**
     * Second step: sends the file bytes to the pre-signed URL, split into path plus query and
     * host. A successful upload starts chatContentInsert with the same request body.
     */
    void uploadToCloudStorage(String mediaType, ChatRequestBody data, long ChatDetailsId, String ChatType) {
        try {
            // The path and query are passed apart from the host, so the signed query string goes
            // through unchanged.
            String url = data.fileLocationUrl.getPath() + "?" + data.fileLocationUrl.getQuery();
            RequestBody file = RequestBody.create(MediaType.parse(mediaType), data.file);
            liaraService.uploadToCloudStorage(url, file, mediaType, data.fileLocationUrl.getHost()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        chatContentInsert(data, ChatDetailsId, ChatType);
                    } else {
                        SysLog(new Exception(response.errorBody().toString()), null, false, true);
                        progressBarDissmiss();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                    progressBarDissmiss();
                    SysLog(null, t, false, true);
                }
            });
        } catch (Exception ex) {
            CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
            SysLog(ex, null, false, true);
        }
    }

    /**
     * Last step: posts the chat content as multipart form fields. On success it emits a socket
     * event for non-"0" chat types, broadcasts updateChatList, closes the dialog and pops this
     * fragment.
     */
    public void chatContentInsert(ChatRequestBody data, long ChatDetailsId, String ChatType) {
        try {

            if (data.file != null) {
                // The file is checked again against the size limit before posting. If it fails,
                // the upload has already happened and only a toast appears.
                if (isFileSizeIllegal(data.file.getPath())) {
                    CustomToast(getContext(), getResources().getString(R.string.toast_fileSizeError).replace("@maxFileSize@", appSettingFragment.ChatMaxFileSize));
                    progressBarDissmiss();
                    return;
                }
            }
            RequestBody chatId = RequestBody.create(MediaType.parse(MultipartBody.FORM.toString()), String.valueOf(ChatDetailsId));
            RequestBody chatType = RequestBody.create(MediaType.parse(MultipartBody.FORM.toString()), ChatType);
            RequestBody type = RequestBody.create(MediaType.parse(MultipartBody.FORM.toString()), String.valueOf(data.type));
            // Empty optional values are sent as null parts, so the request leaves those fields out
            // instead of sending empty strings.
            RequestBody message = data.message == null || data.message.equals("") ? null : RequestBody.create(MediaType.parse(MultipartBody.FORM.toString()), data.message);
            RequestBody fileSize = data.size.equals("")? null : RequestBody.create(MediaType.parse(MultipartBody.FORM.toString()), data.size);
            RequestBody fileDuration = data.duration.equals("")? null : RequestBody.create(MediaType.parse(MultipartBody.FORM.toString()), data.duration);
            // The ratio is width divided by height; a 1080x720 image sends "1.5". It is left out
            // when no image height was recorded.
            RequestBody imageRatio = data.imageHeight == 0? null : RequestBody.create(MediaType.parse(MultipartBody.FORM.toString()), String.valueOf(data.imageWidth/(float)data.imageHeight));
            RequestBody originalFileName = null, fileUrl = null;
            if (data.file != null)
                originalFileName = RequestBody.create(MediaType.parse(MultipartBody.FORM.toString()), String.valueOf(data.file.getName()));
            // fileLocationUrl is only set by ChatContentPost. A file reaches here only through
            // that path, because type-1 shares carry no file.
            if (data.file != null)
                fileUrl = RequestBody.create(MediaType.parse(MultipartBody.FORM.toString()), data.fileLocationUrl.toString());

            service.ChatContent_Shared_Insert(chatId, chatType, type, message, fileUrl, originalFileName, fileSize, fileDuration, imageRatio).enqueue(new Callback<ContentPost>() {
                @Override
                public void onResponse(Call<ContentPost> call, Response<ContentPost> response) {
                    String url = "";
                    try {
                        ContentPost post = response.body();
                        if (response.isSuccessful()) {
                            if (data.fileLocationUrl != null) {
                                url = data.fileLocationUrl.toString().replace("?" + data.fileLocationUrl.getQuery(), "");
                                // The second assignment replaces the first, so url ends up as the
                                // last path segment of the upload URL; it is sent to the socket as
                                // the file name.
                                url = FilenameUtils.getName(data.fileLocationUrl.getPath());
                            }
                            // Only Result 1 emits and broadcasts. Any successful HTTP reply still
                            // closes the dialog and leaves the screen.
                            if (post.Result == 1) {
                                try {
                                    if (socket != null && !ChatType.equals("0")) {
                                        socket.emit("sendChatContent",
                                                String.valueOf(post.Id),
                                                ChatDetailsId,
                                                getPersonName(),
                                                getImageFilePerson().equals("null") ? "" : getImageFilePerson(),
                                                "",
                                                "",
                                                "",
                                                "",
                                                data.type,
                                                data.message,
                                                false,
                                                post.FileURL,
                                                url,
                                                data.size,
                                                data.duration,
                                                data.imageHeight == 0? null : String.valueOf((float) data.imageWidth / (float) data.imageHeight)
                                        );
                                    }
                                } catch (Exception ex) {
                                    SysLog(ex, null, false, true);
                                }
                                getActivity().sendBroadcast(myIntent);
                            }
                            mBottomSheetDialog.dismiss();
                            // The dialog is dismissed before the back-stack pop, while this
                            // fragment's views still exist.
                            getActivity().getSupportFragmentManager().popBackStack();
                        } else {
                            CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                        }
                    } catch (Exception ex) {
                        SysLog(ex, null, false, true);
                        CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                    } finally {
                        progressBarDissmiss();
                    }
                }

                @Override
                public void onFailure(Call<ContentPost> call, Throwable t) {
                    SysLog(null, t, false, true);
                    CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
                    progressBarDissmiss();
                }
            });
        } catch (Exception ex) {
            SysLog(ex, null, false, true);
            CustomToast(getContext(), getResources().getString(R.string.toast_errorInOperation));
            progressBarDissmiss();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Acting only on ACTION_UP keeps a single press from popping twice, once for the
                // down event and once for the up.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    getActivity().getSupportFragmentManager().popBackStack();
                    if (getParentFragmentManager().findFragmentByTag("ChatContentFragment") == null)
                        showNavBar(true);
                    return true;
                }
                return false;
            }
        });
    }
}
