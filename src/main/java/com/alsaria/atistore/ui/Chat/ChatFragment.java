package com.alsaria.atistore.ui.Chat;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.alsaria.atistore.BaseFragment;
import com.alsaria.atistore.Interface.CallCloseDeletePrivateChatModeInteface;
import com.alsaria.atistore.Interface.PrivateChatListInterface;
import com.alsaria.atistore.R;
import com.alsaria.atistore.adapter.AdapterChatTabLayout;
import com.alsaria.atistore.model.Chat;
import com.alsaria.atistore.model.Person;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import de.hdodenhof.circleimageview.CircleImageView;

import io.socket.client.IO;
import io.socket.client.Manager;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Chat home screen with four tabs. It hosts the chat search header, multi-account switching and
 * the chat socket connection.
 */
public class ChatFragment extends BaseFragment implements PrivateChatListInterface, CallCloseDeletePrivateChatModeInteface, BaseFragment.TabBadgeInterface {
    private ImageView chatSearch, contact;
    ImageView menuIcon;
    ViewPager2 viewPager;
    TabLayout tabLayout;
    AdapterChatTabLayout adapter;
    private TabLayoutMediator tabLayoutMediator;
    View view;
    private RelativeLayout chatSearchHeader;
    public TextView chatDeleteCount, badgeAll, badgePrivate, badgeChannel, badgeGroup;
    public TextView chatSearchTerm;
    private ImageView chatDeleteClose;
    private RelativeLayout chatDeleteHeader, chat_header;
    FrameLayout multiAccount;
    CircleImageView image;
    TextView defaultImageBasedOnName;
    /**
     * Selected chat ids are kept comma-wrapped, and a lone "," means nothing is selected. For
     * example, ",12,34," has three commas, so two chats are selected.
     */
    String multiSelectChatList = ",";
    private boolean isDeleteMode = false;
    public NotificationManager notificationManager;
    Manager manager;
    public Socket socket;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_chat, container, false);
    }

    @SuppressLint("UseCompatLoadingForColorStateLists")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        init(view);

        intView();
        // The branded header with store name, logo and menu icon is used only when StoreType is
        // "l" in any case and the home page is disabled.
        if (appSettingFragment.StoreType.toLowerCase().equals("l") && !appSettingFragment.AppHomePageEnabled) {
            view.findViewById(R.id.ChatActivity_RelativeLayout_Header).setBackgroundColor(getResources().getColor(R.color.themeColorPrimary));
            menuIcon.setVisibility(View.VISIBLE);
            view.findViewById(R.id.header_title).setVisibility(View.GONE);
            view.findViewById(R.id.header_parent).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.title)).setText(appSettingFragment.StoreName);
            DownloadImageOrGifGlide(appSettingFragment.StoreLogoFilename, view.findViewById(R.id.header_logo), R.drawable.logo);
            // Only names made entirely of Latin letters are laid out left to right. "Shop" matches
            // but "My Shop" does not, because of the space. setLayoutDirection needs API 17.
            if (appSettingFragment.StoreName != null && appSettingFragment.StoreName.matches("[a-zA-Z]+") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                view.findViewById(R.id.header_parent).setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
            chatSearch.setColorFilter(Color.argb(255, 255, 255, 255));// White

            menuIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    createNavigationDrawerMenu();

                }
            });
        }

        setTabLayout();

        checkMultiAccount();

        configSocket();

        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFragment(new ChatContactFragment());
            }
        });

        ImageView chatSearchClearIcon;
        ImageView chatSearchClose;
        chatSearchHeader = view.findViewById(R.id.chat_search_header);
        chatSearchClearIcon = view.findViewById(R.id.chat_search_clear_icon);
        chatSearchClose = view.findViewById(R.id.chat_search_close);
        chatSearchTerm = view.findViewById(R.id.chat_search_term);
        chatSearchClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contact.setVisibility(View.VISIBLE);
                view.findViewById(R.id.tab_layout).setVisibility(View.VISIBLE);
                chat_header.setVisibility(View.VISIBLE);
                // Closing reverses the open steps: it notifies the listener, removes the quick
                // search fragment added on open, clears the term and hides the keyboard.
                chatSearchInterface.SetOnSearchCloseListener();
                QuickChatSearchFragment callFragment = (QuickChatSearchFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.quick_chat_search);
                getActivity().getSupportFragmentManager().beginTransaction().remove(callFragment).commit();
                chatSearchHeader.setVisibility(View.GONE);
                chatSearchTerm.setText("");
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Service.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(chatSearchTerm.getWindowToken(), 0);

            }
        });
        chatSearchClearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged, which shows the clear icon again, so the
                // icon must be hidden after the text is cleared, not before.
                chatSearchTerm.setText("");
                chatSearchClearIcon.setVisibility(View.GONE);
            }
        });
        chatSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contact.setVisibility(View.GONE);
                view.findViewById(R.id.tab_layout).setVisibility(View.GONE);
                chatSearchClearIcon.setVisibility(View.GONE);
                chat_header.setVisibility(View.GONE);
                // Each open adds a new QuickChatSearchFragment, and closing removes the one found
                // in this container.
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.quick_chat_search, new QuickChatSearchFragment()).commit();

                chatSearchHeader.setVisibility(View.VISIBLE);
                chatSearchTerm.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Service.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

            }
        });
        chatSearchTerm.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the IME search action runs a search. Other actions return false so the
                // default handling still happens.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    chatSearchInterface.SetOnSearchListener(chatSearchTerm.getText().toString());
                    return true;
                }

                return false;
            }
        });
        chatSearchTerm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change, including clearing, shows the clear icon.
                chatSearchClearIcon.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void intView() {
        chatSearch = (ImageView) view.findViewById(R.id.chat_search);
        menuIcon = view.findViewById(R.id.ChatActivity_ImageView_Menu_icon);
        contact = view.findViewById(R.id.contact);
        viewPager = view.findViewById(R.id.viewPager);
        tabLayout = view.findViewById(R.id.tabLayout);
        chat_header = view.findViewById(R.id.ChatActivity_RelativeLayout_Header);
        chatDeleteHeader = view.findViewById(R.id.chat_delete_header);
        chatDeleteCount = view.findViewById(R.id.chat_delete_count);
        chatDeleteClose = view.findViewById(R.id.chat_delete_close);
        chatDeleteClose.setOnClickListener(v -> {
            chatDeleteListener.SetOnChatDeleteCloseListener();
            SetOnPrivateChatSelectedListener(",", false);
        });
        view.findViewById(R.id.chat_delete_icon).setOnClickListener(v -> chatDeleteListener.SetOnChatDeleteListener());

        // Opening the chat screen cancels every notification this app has posted.
        notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    private void setTabLayout() {
        if (tabLayoutMediator != null) {
            tabLayoutMediator.detach();
        }
        adapter = new AdapterChatTabLayout(this);
        viewPager.setAdapter(adapter);
        tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setCustomView(R.layout._custom_view_tab_layout);
                final TextView textView = tab.getCustomView().findViewById(R.id.tab_title);
                // Tab positions must match the badge order used below: 0 all, 1 private, 2
                // channel, 3 group.
                switch (position) {
                    case 0:
                        textView.setText("همه");
                        break;
                    case 1:
                        textView.setText("گفتگو");
                        break;
                    case 2:
                        textView.setText("کانال");
                        break;
                    case 3:
                        textView.setText("گروه");
                        break;
                }
            }
        });
        tabLayoutMediator.attach();
        // These lookups work only after attach(), which builds the tabs and their custom views.
        // They also need the adapter to supply at least four pages, or getTabAt returns null.
        badgeAll = tabLayout.getTabAt(0).getCustomView().findViewById(R.id.chat_tab_badge);
        badgePrivate = tabLayout.getTabAt(1).getCustomView().findViewById(R.id.chat_tab_badge);
        badgeChannel = tabLayout.getTabAt(2).getCustomView().findViewById(R.id.chat_tab_badge);
        badgeGroup = tabLayout.getTabAt(3).getCustomView().findViewById(R.id.chat_tab_badge);

    }

    private void checkMultiAccount() {
        multiAccount = view.findViewById(R.id.switchAccount);
        image = view.findViewById(R.id.image);
        defaultImageBasedOnName = view.findViewById(R.id.default_image_based_on_name);
        if (shared.getBoolean("hasLinkedPerson", false)) {
            multiAccount.setVisibility(View.VISIBLE);
            setImageMultiAccount();
            multiAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabled so a second dialog can't be opened while one is showing. It is
                    // enabled again on cancel or after a row is tapped.
                    multiAccount.setEnabled(false);
                    displayDialogForUserSelection(v);
                }
            });
        }
    }

    private void setImageMultiAccount() {
        try {
            // Initials are shown when the stored image URL is empty or its path has no file name.
            // A non-empty value that is not a valid URL throws MalformedURLException, which is
            // only logged. The initials path needs non-empty linked first and last names.
            if (shared.getString("LinkedImageFileName", "").equals("") || FilenameUtils.getName(new URL(shared.getString("LinkedImageFileName", "")).getPath()) == null || FilenameUtils.getName(new URL(shared.getString("LinkedImageFileName", "")).getPath()).equals("")) {
                // U+200C is a zero-width non-joiner. It keeps the two initials from joining in
                // cursive scripts.
                defaultImageBasedOnName.setText(shared.getString("LinkedPersonFirstName", "").charAt(0) + "\u200c" + shared.getString("LinkedPersonLastName", "").charAt(0));
                int color = createDefaultImageColor(String.valueOf(shared.getString("LinkedPersonFirstName", "").charAt(0)));
                defaultImageBasedOnName.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                defaultImageBasedOnName.setVisibility(View.VISIBLE);
            } else {
                defaultImageBasedOnName.setVisibility(View.GONE);
                DownloadImageOrGifGlide(shared.getString("LinkedImageFileName", ""), image, R.drawable.default_image);
            }
        } catch (MalformedURLException e) {
            SysLog(e, null, false, true);
        }
    }

    private void displayDialogForUserSelection(View v) {
        // From here on the view field holds the dialog layout instead of the fragment layout. The
        // response handler below finds the list through ChatFragment.this.view, so that lookup
        // depends on this assignment.
        view = getLayoutInflater().inflate(R.layout.dialog_choose_member, null);

        mBottomSheetDialog = new Dialog(getActivity(), R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.setCancelable(true);
        // The dialog takes 70% of the screen width, e.g. 1080 px gives 756 px.
        mBottomSheetDialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.7), WindowManager.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER);
        mBottomSheetDialog.show();

        mBottomSheetDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                multiAccount.setEnabled(true);
            }
        });
        RelativeLayout progressBar = view.findViewById(R.id.progress_bar_fragment);
        progressBar.setVisibility(View.VISIBLE);

        service.PersonLinked_List().enqueue(new Callback<List<Person>>() {
            @Override
            public void onResponse(Call<List<Person>> call, Response<List<Person>> response) {
                try {
                    final List<Person> persono = response.body();
                    ListView listView = ChatFragment.this.view.findViewById(R.id.list);
                    listView.setAdapter(new AdapterMultiUser(persono));
                    progressBar.setVisibility(View.GONE);

                } catch (Exception e) {
                    progressBarDissmiss();
                    SysLog(e, null, false, true);
                }

            }

            @Override
            public void onFailure(Call<List<Person>> call, Throwable t) {
                SysLog(null, t, true, true);
            }
        });
    }

    private class AdapterMultiUser extends BaseAdapter {
        List<Person> users;

        public AdapterMultiUser(List<Person> users) {
            this.users = users;
        }

        @Override
        public int getCount() {
            return users.size();
        }

        @Override
        public Person getItem(int position) {
            return users.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view;
            view = inflater.inflate(R.layout.item_members, parent, false);
            try {
                final Person item = getItem(position);
                TextView name = view.findViewById(R.id.name);
                TextView contactName = view.findViewById(R.id.contact_name);
                CircleImageView image = view.findViewById(R.id.image);
                TextView defaultImageBasedOnName = view.findViewById(R.id.default_image_based_on_name);
                RelativeLayout rootLayout = view.findViewById(R.id.root_layout);
                ImageView checkIcon = view.findViewById(R.id.check_icon);
                View divider = view.findViewById(R.id.view_itemMembers);

                if (appSettingFragment.AddonFeatures.MultiBranch.Enabled) {
                    contactName.setVisibility(View.VISIBLE);
                    contactName.setText(item.StoreName);
                }
                name.setText(item.Name);
                // Same rule as the linked-account image: a null URL, or one with no file name in
                // its path, falls back to initials.
                if (item.ImageFilename == null || FilenameUtils.getName(new URL(item.ImageFilename).getPath()) == null || FilenameUtils.getName(new URL(item.ImageFilename).getPath()).equals("")) {
                    defaultImageBasedOnName.setText(firstChar(item.FirstName) + "\u200c" + firstChar(item.LastName));
                    int color = createDefaultImageColor(String.valueOf(item.Name.charAt(0)));
                    defaultImageBasedOnName.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                    defaultImageBasedOnName.setVisibility(View.VISIBLE);
                } else {
                    defaultImageBasedOnName.setVisibility(View.GONE);
                    DownloadImageOrGifGlide(item.ImageFilename == null ? "" : item.ImageFilename, image, R.drawable.default_image);
                }

                // Ids are compared as strings because LinkedPersonId is stored as a string. The
                // main account is checked when no linked account is chosen or when it is itself
                // the chosen one.
                if (String.valueOf(item.Id).equals(String.valueOf(shared.getInt("Id", 0)))) { // the main account
                    if (shared.getString("LinkedPersonId", "").equals(String.valueOf(item.Id)) || shared.getString("LinkedPersonId", "").equals("")) { // no other account selected, or this one is selected
                        checkIcon.setVisibility(View.VISIBLE);
                    }
                } else { // a linked account
                    if (shared.getString("LinkedPersonId", "").equals(String.valueOf(item.Id))) { // this linked account is selected
                        checkIcon.setVisibility(View.VISIBLE);
                    }
                }

                rootLayout.setOnClickListener(v -> {
                    // Tapping the account that is already selected changes nothing and only closes
                    // the dialog.
                    if (!shared.getString("LinkedPersonId", "").equals(String.valueOf(item.Id))) {
                        SharedPreferences.Editor editor = shared.edit();
                        editor.putString("LinkedPersonId", String.valueOf(item.Id));
                        editor.putString("LinkedPersonFirstName", String.valueOf(item.FirstName));
                        editor.putString("LinkedPersonLastName", String.valueOf(item.LastName));
                        editor.putString("LinkedStoreId", String.valueOf(item.StoreId));
                        // String.valueOf(null) yields "null". That is stored as "" so the empty
                        // check in setImageMultiAccount falls back to initials.
                        editor.putString("LinkedImageFileName", String.valueOf(item.ImageFilename).equals("null") ? "" : String.valueOf(item.ImageFilename));
                        editor.apply();

                        // The old connection is closed first because configSocket replaces both
                        // the manager and the socket field. The new handshake query is rebuilt
                        // from getStoreId() and getPersonId() at that moment.
                        socket.disconnect();

                        configSocket();

                        setImageMultiAccount();

                        // A new adapter is attached so every page is recreated, and the badge
                        // fields are re-bound to the new tabs.
                        setTabLayout();

                        updateNotificationChat();
                    }
                    multiAccount.setEnabled(true);
                    mBottomSheetDialog.dismiss();
                });
                // The last row has no divider below it.
                if (position == users.size() - 1) {
                    divider.setVisibility(View.GONE);
                }


            } catch (Exception e) {
                SysLog(e, null, false, true);
            }
            return view;

        }
    }
    private void configSocket() {
        try {
            this.socket = null;
            IO.Options options = new IO.Options();
            // The ids travel in the handshake query, e.g. "storeId=5&personId=9&source=App".
            String query = "storeId=" + getStoreId() + "&personId=" + getPersonId() + "&source=App";
            options.query = query;
            manager = new Manager(new URI(appSettingFragment.NodejsServerURL2), options);
            this.socket = manager.socket("/Chat");
            socket.connect();
            this.socket.on("socketConnected", onSocketConnected);
            if (this.socket == null) {
                return;
            }
        } catch (Exception e) {
            SysLog(e, null, false, true);
            Log.d("Exception ", "connectSocket: " + e);
        }
    }

    private void joinToAllChatRoom() {
        try {
            service.Chat_Id_List().enqueue(new Callback<List<Chat>>() {
                @Override
                public void onResponse(Call<List<Chat>> call, Response<List<Chat>> response) {
                    if (response.body() != null) {
                        final List<Chat> chats = response.body();
                        for (int i = 0; i < chats.size(); i++) {
                            socket.emit("joinToChatRoom", String.valueOf(chats.get(i).Id));
                        }
                        // "online" is sent only after every chat room join has been emitted. A
                        // null body sends neither the joins nor "online".
                        socket.emit("online");
                    }
                }

                @Override
                public void onFailure(Call<List<Chat>> call, Throwable t) {
                    SysLog(null, t, false, true);
                }
            });
        } catch (Exception e) {
            SysLog(e, null, false, true);
        }
    }

    private void joinToPersonRoom() {
        socket.emit("joinToPersonRoom", getPersonId());
    }
    /**
     * Socket events arrive off the main thread, so the room joins are posted to the UI thread. The
     * person room is joined before the chat rooms.
     */
    private Emitter.Listener onSocketConnected = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        joinToPersonRoom();
                        joinToAllChatRoom();
                    } catch (Exception e) {
                        SysLog(e, null, false, true);
                    }
                }
            });
        }
    };

    @Override
    public void setTabBadge(int badgeAllCount, int badgePrivateCount, int badgeChannelCount, int badgeGroupCount) {
        setBadge(badgeAllCount, badgePrivateCount, badgeChannelCount, badgeGroupCount);
    }

    /**
     * Counts above 99 show as "+99", and zero or negative counts hide the badge. For example, 150
     * shows "+99" and 0 hides it.
     */
    private void setBadge(int badgeAllCount, int badgePrivateCount, int badgeChannelCount, int badgeGroupCount) {
        if (badgeChannelCount > 0) {
            badgeChannel.setVisibility(View.VISIBLE);
            badgeChannel.setText(badgeChannelCount > 99 ? "+99" : String.valueOf(badgeChannelCount));
        } else {
            badgeChannel.setVisibility(View.GONE);
        }
        if (badgeGroupCount > 0) {
            badgeGroup.setVisibility(View.VISIBLE);
            badgeGroup.setText(badgeGroupCount > 99 ? "+99" : String.valueOf(badgeGroupCount));
        } else {
            badgeGroup.setVisibility(View.GONE);
        }
        if (badgePrivateCount > 0) {
            badgePrivate.setVisibility(View.VISIBLE);
            badgePrivate.setText(badgePrivateCount > 99 ? "+99" : String.valueOf(badgePrivateCount));
        } else {
            badgePrivate.setVisibility(View.GONE);
        }

        if (badgeAllCount > 0) {
            badgeAll.setVisibility(View.VISIBLE);
            badgeAll.setText(badgeAllCount > 99 ? "+99" : String.valueOf(badgeAllCount));
        } else {
            badgeAll.setVisibility(View.GONE);
        }
    }

    @Override
    public void SetOnPrivateChatSelectedListener(String chatIDList, boolean isDeleteMode) {
        try {
            this.isDeleteMode = isDeleteMode;
            chatDeleteHeader.setVisibility(View.VISIBLE);
            multiSelectChatList = chatIDList;
            // Getting "," back means the last selection was removed, so delete mode ends and the
            // header is hidden. The catch block resets to the same empty state.
            if (!multiSelectChatList.equals(",")) {
                // selected count: the comma-wrapped list has one more comma than entries
                chatDeleteCount.setText(String.valueOf(multiSelectChatList.length() - multiSelectChatList.replaceAll(",", "").length() - 1));
            } else {
                chatDeleteCount.setText("");
                this.isDeleteMode = false;
                multiSelectChatList = ",";
                chatDeleteHeader.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            chatDeleteCount.setText("");
            this.isDeleteMode = false;
            multiSelectChatList = ",";
            chatDeleteHeader.setVisibility(View.GONE);
            SysLog(e, null, false, true);
        }
    }

    @Override
    public void onClosePrivateChatDeleteListener() {
        // Forwards a close request only while delete mode is active.
        if (isDeleteMode)
            chatDeleteClose.callOnClick();
    }

    public interface chatDeleteInterface {
        void SetOnChatDeleteListener();

        void SetOnChatDeleteCloseListener();
    }

    /**
     * Search events are raised toward this listener, which must be set before search is submitted
     * or closed.
     */
    public interface ChatSearchInterface {
        void SetOnSearchListener(String searchTerm);

        void SetOnSearchCloseListener();
    }

    private ChatSearchInterface chatSearchInterface;

    public void setOnChatSearchListener(ChatSearchInterface chatSearchInterface) {
        this.chatSearchInterface = chatSearchInterface;
    }

    private chatDeleteInterface chatDeleteListener;

    public void setOnPrivateChatDeleteListener(chatDeleteInterface chatDeleteListener) {
        this.chatDeleteListener = chatDeleteListener;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the chat socket when the fragment is destroyed.
        socket.disconnect();
    }
}
