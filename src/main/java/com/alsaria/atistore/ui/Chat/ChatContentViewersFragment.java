/*
 * Lists chat members in a RecyclerView in one of two modes. It lists either the people who have
 * seen one piece of content, when the ContentId argument is not "0", or all members of the chat.
 * onCreate reads the arguments, and onViewCreated picks the mode, sets the header and starts the
 * matching Retrofit request. Both requests fill the shared usersSeenArrayList, show its size in
 * the count bar and bind a ContactAdapter to it. The retry view reruns the same request. When a
 * row at the end of a 50-row block is bound, the adapter fetches more rows and appends them to
 * that list. onResume makes the back key pop this fragment off the back stack.
 */
package com.alsaria.atistore.ui.Chat;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alsaria.atistore.BaseFragment;
import com.alsaria.atistore.R;
import com.alsaria.atistore.model.ChatMember;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatContentViewersFragment extends BaseFragment {

    private View error;
    private LinearLayout notFound;
    /**
     * Taken from the "ChatId" argument, with 0 when the argument is absent.
     */
    private Long chatId;
    ContactAdapter contactAdapter;
    LinearLayoutManager linearLayoutManagerK;
    private ArrayList<ChatMember> usersSeenArrayList = new ArrayList<>();
    private RecyclerView list;
    private LinearLayout lin_seenCount;
    TextView numberSeen;
    ImageView img_seenCount;
    /**
     * The value "0", which is also the default, selects the all-members list; any other value
     * selects the seen-by list for that content.
     */
    String contentId;
    int userId;
    /**
     * Together they set where loading more begins: with 50 rows per page the first fetch starts at
     * position 49, the next at 99.
     */
    int pageNumber = 1, rowsPPage = 50;
    private boolean seen = true;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        chatId = getArguments().getLong("ChatId", 0);
        contentId = getArguments().getString("ContentId", "0");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_chat_content_viewers, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Boolean showBack = false;

        init(view, new boolean[]{false});
        initVariable(view);

        error = view.findViewById(R.id.error);

        RelativeLayout layError = view.findViewById(R.id.error_retry);

        layError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry loads the same list again from the start, as the first load chose it.
                error.setVisibility(View.GONE);
                if (!contentId.equals("0")) ChatContent_SeenByPerson_List();
                else membersList();
            }
        });

        try {
            if (!contentId.equals("0")) {
                header(getResources().getString(R.string.header_contentViewers), showBack, true);
                ChatContent_SeenByPerson_List();
            } else {
                header(getResources().getString(R.string.header_Members), showBack, true);
                membersList();
            }
        } catch (Exception e) {
            SysLog(e, null, false, true);
            error.setVisibility(View.VISIBLE);
        }
    }

    private void initVariable(View view) {

        notFound = view.findViewById(R.id.nothing_found_message);
        list = view.findViewById(R.id.members_list);

        // Read from shared preferences under "Id", with 0 when no value is stored.
        userId = shared.getInt("Id", 0);
        linearLayoutManagerK = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);

        lin_seenCount = view.findViewById(R.id.lin_seenCount);
        numberSeen = view.findViewById(R.id.seen_count_text);
        img_seenCount = view.findViewById(R.id.seen_count_icon);
    }

    private void membersList() {
        notFound.setVisibility(View.GONE);
        progressBarShow();

        service.ChatMember_List(String.valueOf(chatId)).enqueue(new Callback<List<ChatMember>>() {

            @Override
            public void onResponse(Call<List<ChatMember>> call,
                                   Response<List<ChatMember>> response) {
                try {
                    // Retrofit gives a null body for unsuccessful responses; the early return
                    // still runs the finally block, so the progress bar is dismissed.
                    if (response.body() == null) {
                        error.setVisibility(View.VISIBLE);

                        return;
                    }

                    // An empty result only shows the not-found message; the list and any adapter
                    // already bound keep what they held.
                    if (response.body().size() == 0) {
                        notFound.setVisibility(View.VISIBLE);

                    } else {
                        lin_seenCount.setVisibility(View.VISIBLE);
                        // Only the members mode swaps in the group icon; the seen-by mode keeps
                        // the icon from the layout.
                        img_seenCount.setImageDrawable(getResources().getDrawable(R.drawable.ic_group));
                        // Shows the size of this response, so a reply with 12 members shows "12".
                        numberSeen.setText(String.valueOf(response.body().size()));

                        // The adapter wraps this same list instance, so later additions to it
                        // reach the adapter once it is notified. A retry starts it afresh.
                        usersSeenArrayList.clear();
                        usersSeenArrayList.addAll(response.body());

                        // A fresh adapter replaces any earlier one, so the RecyclerView rebinds
                        // from the first row.
                        contactAdapter = new ContactAdapter(usersSeenArrayList);
                        list.setLayoutManager(linearLayoutManagerK);
                        list.setAdapter(contactAdapter);

                        notFound.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    SysLog(e, null, false, true);
                    error.setVisibility(View.VISIBLE);
                    progressBarDissmiss();
                } finally {
                    progressBarDissmiss();

                }
            }

            @Override
            public void onFailure(Call<List<ChatMember>> call, Throwable t) {
                // Called for transport failures such as no network, not for error status codes,
                // which arrive in onResponse.
                progressBarDissmiss();
                SysLog(null, t, false, true);
                error.setVisibility(View.VISIBLE);
            }
        });
    }

    private void ChatContent_SeenByPerson_List() {
        notFound.setVisibility(View.GONE);
        progressBarShow();

        service.ChatContent_SeenByPerson_List(String.valueOf(chatId), contentId).enqueue(new Callback<List<ChatMember>>() {

            @Override
            public void onResponse(Call<List<ChatMember>> call,
                                   Response<List<ChatMember>> response) {
                try {
                    if (response.body() == null) {
                        error.setVisibility(View.VISIBLE);

                        return;
                    }

                    if (response.body().size() == 0) {
                        notFound.setVisibility(View.VISIBLE);

                    } else {
                        // Leaves the icon as laid out, unlike the members mode, which sets the
                        // group icon.
                        lin_seenCount.setVisibility(View.VISIBLE);

                        numberSeen.setText(String.valueOf(response.body().size()));

                        // Clearing first lets a retry replace the rows instead of appending to
                        // them.
                        usersSeenArrayList.clear();
                        usersSeenArrayList.addAll(response.body());

                        contactAdapter = new ContactAdapter(usersSeenArrayList);
                        list.setLayoutManager(linearLayoutManagerK);
                        list.setAdapter(contactAdapter);

                        notFound.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    SysLog(e, null, false, true);
                    error.setVisibility(View.VISIBLE);
                    progressBarDissmiss();
                } finally {
                    progressBarDissmiss();
                }
            }

            @Override
            public void onFailure(Call<List<ChatMember>> call, Throwable t) {
                progressBarDissmiss();
                SysLog(null, t, false, true);
                error.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view must be focusable and focused, or the key listener below never receives the
        // back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP pops once per press, since each press also sends an
                // ACTION_DOWN.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    getActivity().getSupportFragmentManager().popBackStack();
                    return true;
                }
                return false;
            }
        });
    }

    public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.MyViewHolder> {

        /**
         * getItemCount and binding both read this list, so rows appended to it appear after the
         * next notify.
         */
        private List<ChatMember> contacts;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView name, contactName, defaultImageBasedOnName;
            CircleImageView image;
            ImageView icon, iconAdmin;
            View line;
            RelativeLayout rootLayout;

            /**
             * Looks up every child view once per holder so binding does not search the row layout
             * again.
             */
            public MyViewHolder(View view) {
                super(view);

                name = view.findViewById(R.id.name);
                contactName = view.findViewById(R.id.contact_name);
                image = view.findViewById(R.id.image);
                icon = view.findViewById(R.id.members_icon);
                iconAdmin = view.findViewById(R.id.admin_icon);
                defaultImageBasedOnName = view.findViewById(R.id.default_image_based_on_name);
                rootLayout = view.findViewById(R.id.root_layout);
                line = view.findViewById(R.id.view_itemMembers);
            }
        }

        public ContactAdapter(List<ChatMember> contactList) {
            this.contacts = contactList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_members, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            try {

                ChatMember chatMember = contacts.get(position);

                // Only sets the admin badge to visible; this works because getItemViewType gives
                // each position its own holder, so a holder never carries a badge over from
                // another member.
                if (chatMember.IsAdmin) {
                    holder.iconAdmin.setVisibility(View.VISIBLE);
                }

                holder.name.setText(chatMember.PersonName);

                // Takes the file name from the image URL's path: a path ending in "a.jpg" gives
                // "a.jpg" and loads the image, while one ending in "/" gives "" and falls back to
                // initials. A malformed URL throws and is caught below, so that row keeps whatever
                // it had already set.
                if (chatMember.PersonImageFilename != null && FilenameUtils.getName(new URL(chatMember.PersonImageFilename).getPath()) != null && !FilenameUtils.getName(new URL(chatMember.PersonImageFilename).getPath()).equals("")) {
                    holder.defaultImageBasedOnName.setVisibility(View.GONE);

                    DownloadImageOrGifGlide(chatMember.PersonImageFilename != null ? chatMember.PersonImageFilename : "", holder.image, R.drawable.default_image);
                } else {
                    //default image based on name
                    String nameOneLetter = firstChar(chatMember.PersonFirstName) + "\u200c" + firstChar(chatMember.PersonLastName);
                    holder.defaultImageBasedOnName.setText(nameOneLetter);

                    // The tint is chosen from the first character of the full name; an empty name
                    // throws here and the catch logs it.
                    String color = String.valueOf(chatMember.PersonName.charAt(0));
                    int c = createDefaultImageColor(color);

                    // SRC_ATOP paints the color over the background's opaque pixels, so the
                    // drawable keeps its shape and takes the new color.
                    holder.defaultImageBasedOnName.getBackground().setColorFilter(c, PorterDuff.Mode.SRC_ATOP);
                    holder.defaultImageBasedOnName.setVisibility(View.VISIBLE);
                }

                // last item
                if (position == pageNumber * rowsPPage - 1) {
                    pageNumber = pageNumber + 1;
                    loadMoreContactList();
                }
            } catch (Exception e) {
                SysLog(e, null, false, true);
            }
        }

        private void loadMoreContactList() {
            progressBarShow();
            service.ChatContent_SeenByPerson_List(String.valueOf(chatId), contentId).enqueue(new Callback<List<ChatMember>>() {

                @Override
                public void onResponse(Call<List<ChatMember>> call,
                                       Response<List<ChatMember>> response) {
                    try {

                        // A null body throws here and lands in the catch, which shows the error
                        // view.
                        // contacts is usersSeenArrayList itself, so one addAll adds each row once.
                        usersSeenArrayList.addAll(response.body());
                        // A full refresh makes the adapter re-read the list size and rebind every
                        // row, including the appended ones.
                        contactAdapter.notifyDataSetChanged();
                        progressBarDissmiss();

                    } catch (Exception e) {
                        SysLog(e, null, false, true);
                        error.setVisibility(View.VISIBLE);
                        progressBarDissmiss();
                    } finally {
                        progressBarDissmiss();
                    }
                }

                @Override
                public void onFailure(Call<List<ChatMember>> call, Throwable t) {
                    progressBarDissmiss();
                    SysLog(null, t, false, true);
                    // A reply can arrive after the fragment has been detached, and reading
                    // resources then would throw, so the toast is shown only while the fragment is
                    // added.
                    if (isAdded())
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
            return position;
        }

        /**
         * Returning the position makes every row its own view type, so holders are only reused for
         * the same position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }
}
