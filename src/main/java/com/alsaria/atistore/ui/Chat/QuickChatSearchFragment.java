/*
 * A search screen for chats that shows server results in a paged list, or a history of chats
 * already opened from search. onViewCreated finds the ChatFragment by tag and registers this
 * fragment as its search listener, then shows the history in place of the results if there is any.
 * Each term arriving in SetOnSearchListener puts the result list back and starts loadAllChatsList
 * at page 1. Further pages are requested from getView when the last result row is drawn. The
 * fields term, pageNumber and loading are shared between these paths. Tapping a row records the
 * chat in the static history and opens a ChatContentFragment for it.
 */
package com.alsaria.atistore.ui.Chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alsaria.atistore.BaseFragment;
import com.alsaria.atistore.R;
import com.alsaria.atistore.chat_helpers.emoji.EmojiTextView;
import com.alsaria.atistore.model.Chat;

import de.hdodenhof.circleimageview.CircleImageView;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuickChatSearchFragment extends BaseFragment implements ChatFragment.ChatSearchInterface {

    /**
     * Static, so it is shared by every instance of this fragment and kept while the process lives.
     * Rows are appended on tap, skipping any chat whose Id is already present, and nothing in this
     * class removes them.
     */
    static ArrayList<Chat> chatsSearchHistoryArrayList = new ArrayList<>();
    /**
     * Holds server results. It is emptied when a first-page response arrives or when the search is
     * closed.
     */
    ArrayList<Chat> chatsSearchArrayList = new ArrayList<>();

    private ListView list;
    private String term;
    ChatsSearchAdapter chatsSearchAdapter;
    /**
     * Page size sent with every chatSearch request.
     */
    int rowsPPage = 20;
    /**
     * Next page to request. It is reset to 1 by a new search or a retry, and it advances only when
     * a page comes back non-empty. For example, after two pages of 20 rows it holds 3.
     */
    private int pageNumber = 1;
    /**
     * Set before each request and cleared in both callbacks, so the scroll check in getView does
     * not send a second request while one is in flight.
     */
    private boolean loading = false;

    public QuickChatSearchFragment() {
        // Required empty public constructor
    }

    private TextView chatSearchHistoryHeader;
    private LinearLayout notFound;
    private View error;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_quick_chat_search, container, false);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        list = view.findViewById(R.id.list);
        notFound = view.findViewById(R.id.nothing_found_message);
        this.error = view.findViewById(R.id.error);
        this.error.setVisibility(View.GONE);
        RelativeLayout errorRetry = view.findViewById(R.id.error_retry);
        errorRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A retry starts again from the first page with the last term stored by
                // SetOnSearchListener.
                pageNumber = 1;
                loadAllChatsList(term);
            }
        });

        // The adapter starts on the still-empty result list. loadChatsSearchHistoryList may then
        // swap it for the history list.
        chatsSearchAdapter = new ChatsSearchAdapter(chatsSearchArrayList);
        list.setAdapter(chatsSearchAdapter);
        chatSearchHistoryHeader = view.findViewById(R.id.chat_search_history_header);

        init(view);

        // If no fragment carries this tag, no listener is registered and typed search terms never
        // reach this fragment.
        Fragment chatsFragment = getParentFragmentManager().findFragmentByTag("ChatFragment");
        if (chatsFragment != null)
            ((ChatFragment) chatsFragment).setOnChatSearchListener(this);

        // This runs after the result adapter is set, so any history replaces it on screen.
        loadChatsSearchHistoryList();
    }

    /**
     * Shows progress and marks a request in flight, then asks for page pageNumber of rowsPPage
     * chats matching term. Results are appended to the result list in place, so the adapter only
     * needs notifying.
     */
    private void loadAllChatsList(String term) {

        progressBarShow();
        loading = true;

        Call<List<Chat>> request = service.chatSearch("", term, pageNumber, rowsPPage);

        // make async call to fetch value(s) or update value(s) from server while
        // handling response using Retrofit2.
        request.enqueue(new Callback<List<Chat>>() {
            @Override
            public void onResponse(Call<List<Chat>> call, Response<List<Chat>> response) {
                try {
                    // Turns an unsuccessful HTTP status into an exception that carries the error
                    // body, so it goes down the same catch path as parse errors and shows the
                    // error view.
                    if (!response.isSuccessful())
                        throw new Exception(response.errorBody().string());

                    // The list is cleared only when the first page actually arrives, so old rows
                    // stay visible until they are replaced. Calling removeAll with the list itself
                    // empties it.
                    if (pageNumber == 1) chatsSearchArrayList.removeAll(chatsSearchArrayList);

                    List<Chat> newList = response.body();
                    // A null body throws here and lands in the catch, which shows the error view.
                    if (newList.size() != 0) {
                        notFound.setVisibility(View.GONE);
                        chatsSearchArrayList.addAll(newList);
                        chatsSearchAdapter.notifyDataSetChanged();

                        // The page advances only on a non-empty page. An empty page marks the end:
                        // "nothing found" is shown only if it was page 1, and otherwise the list
                        // is left as it is.
                        pageNumber++;
                    } else {
                        if (pageNumber == 1)
                            notFound.setVisibility(View.VISIBLE);

                    }
                } catch (Exception ex) {
                    SysLog(ex, null, false, true);
                    error.setVisibility(View.VISIBLE);
                    progressBarDissmiss();
                } finally {
                    // finally also runs after the catch, so loading is cleared on every response
                    // path.
                    loading = false;
                    progressBarDissmiss();
                }
            }

            @Override
            public void onFailure(Call<List<Chat>> call, Throwable t) {
                // Network or conversion failure: clears the in-flight flag and shows the error
                // view.
                loading = false;
                progressBarDissmiss();
                SysLog(null, t, false, true);
                error.setVisibility(View.VISIBLE);
            }
        });

    }

    // load chats search history list
    @SuppressLint("SetTextI18n")
    private void loadChatsSearchHistoryList() {

        // When history exists, the list shows the history under its header in place of the result
        // list. A later search puts the result list back in place.
        if (chatsSearchHistoryArrayList.size() > 0) {
            // The header marks the list as history. SetOnSearchListener hides it again when it
            // switches back to results.
            chatSearchHistoryHeader.setVisibility(View.VISIBLE);
            chatsSearchAdapter = new ChatsSearchAdapter(chatsSearchHistoryArrayList);
            list.setAdapter(chatsSearchAdapter);
        }
    }

    @Override
    public void SetOnSearchCloseListener() {
        // Empties the results so that a reopened search does not start with the previous term's
        // rows.
        chatsSearchArrayList.removeAll(chatsSearchArrayList);
    }

    @Override
    public void SetOnSearchListener(String term) {
        this.term = term;
        // A reference comparison tells whether the adapter is currently bound to the history list.
        // If it is, a new adapter over the result list is installed before the search starts.
        if (chatsSearchAdapter.chatsSearchArrayList != chatsSearchArrayList) {
            chatSearchHistoryHeader.setVisibility(View.GONE);
            chatsSearchAdapter = new ChatsSearchAdapter(chatsSearchArrayList);
            list.setAdapter(chatsSearchAdapter);
        }
        // A new term always restarts paging from the first page.
        pageNumber = 1;
        loadAllChatsList(term);
    }

    //Adapter class of Chats Search
    private class ChatsSearchAdapter extends BaseAdapter {
        /**
         * Either the fragment's result list or the static history list, held by reference. This
         * field shadows the outer field of the same name, which is why the identity checks qualify
         * the outer one.
         */
        ArrayList<Chat> chatsSearchArrayList;

        public ChatsSearchAdapter(ArrayList<Chat> chatsArrayList) {
            this.chatsSearchArrayList = chatsArrayList;
        }

        @Override
        public int getCount() {
            return chatsSearchArrayList.size();
        }

        @Override
        public Chat getItem(int position) {
            return chatsSearchArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id, so ids are not stable across reloads.
            return position;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row is inflated on every call and convertView is not reused.
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView = inflater.inflate(R.layout.item_chats_list, parent, false);
            // Any exception while binding is logged, and the row is returned with whatever was set
            // before the failure.
            try {

                Chat chat = getItem(position);

                CircleImageView image = rowView.findViewById(R.id.image);
                TextView name = rowView.findViewById(R.id.name);
                ImageView channelGroupIcon = rowView.findViewById(R.id.channel_group_icon);
                TextView time = rowView.findViewById(R.id.time);
                EmojiTextView lastPost = rowView.findViewById(R.id.last_post);
                TextView notificationCount = rowView.findViewById(R.id.notification_count);
                ImageView notificationMute = rowView.findViewById(R.id.notification_mute);
                TextView defaultImageBasedOnName = rowView.findViewById(R.id.default_image_based_on_name);

                if (chat.ImageFileURL != null && (FilenameUtils.getName(new URL(chat.ImageFileURL).getPath()) != null
                        && !FilenameUtils.getName(new URL(chat.ImageFileURL).getPath()).equals(""))) {
                    defaultImageBasedOnName.setVisibility(View.GONE);

                    DownloadImageOrGifGlide(chat.ImageFileURL, image, R.drawable.default_image);
                } else {

                    // The two initials are joined by a zero-width non-joiner. The colour is
                    // derived from the first character of Name, so an empty Name throws here.
                    defaultImageBasedOnName.setText(firstChar(chat.FirstName) + "\u200C" + firstChar(chat.LastName));
                    int color = createDefaultImageColor(String.valueOf(chat.Name.charAt(0)));
                    defaultImageBasedOnName.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);

                    defaultImageBasedOnName.setVisibility(View.VISIBLE);
                }

                name.setText(chat.Name);
                // Type 2 shows the campaign icon and type 3 the group icon. Every other type hides
                // the icon.
                switch (chat.Type) {
                    case 2:
                        channelGroupIcon.setImageResource(R.drawable.ic_campaign);
                        break;
                    case 3:
                        channelGroupIcon.setImageResource(R.drawable.ic_group);
                        break;
                    default:
                        channelGroupIcon.setVisibility(View.GONE);
                        break;
                }

                if (chat.LastContentRegDate != null) {
                    time.setVisibility(View.VISIBLE);
                    time.setText(chat.LastContentRegDate);
                } else
                    time.setVisibility(View.GONE);

                if (chat.LastContentType != null) {
                    lastPost.setVisibility(View.VISIBLE);

                    switch (chat.LastContentType) {

                        // The preview flattens newlines to spaces and, above 65 characters, keeps
                        // the first 60 plus "...". A 70-character message becomes 63 characters,
                        // while a 65-character one is shown whole.
                        case 1:
                            if (chat.LastContentMessage.replaceAll("\n", " ").length() > 65)
                                lastPost.setText(chat.LastContentMessage.replaceAll("\n", " ").substring(0, 60) + "...");
                            else
                                lastPost.setText(chat.LastContentMessage.replaceAll("\n", " "));
                            break;
                        case 2:
                            // Media types 2 to 5 fall back to a localized label (photo, video,
                            // music, file) when there is no caption. A caption is shown with the
                            // same truncation as text.
                            if (chat.LastContentMessage == null || chat.LastContentMessage.equals(""))
                                lastPost.setText(getResources().getString(R.string.photo));
                            else {
                                if (chat.LastContentMessage.replaceAll("\n", " ").length() > 65)
                                    lastPost.setText(chat.LastContentMessage.replaceAll("\n", " ").substring(0, 60) + "...");
                                else
                                    lastPost.setText(chat.LastContentMessage.replaceAll("\n", " "));
                            }
                            break;
                        case 3:
                            if (chat.LastContentMessage == null || chat.LastContentMessage.equals(""))
                                lastPost.setText(getResources().getString(R.string.video));
                            else {
                                if (chat.LastContentMessage.replaceAll("\n", " ").length() > 65)
                                    lastPost.setText(chat.LastContentMessage.replaceAll("\n", " ").substring(0, 60) + "...");
                                else
                                    lastPost.setText(chat.LastContentMessage.replaceAll("\n", " "));
                            }
                            break;
                        case 4:
                            if (chat.LastContentMessage == null || chat.LastContentMessage.equals(""))
                                lastPost.setText(getResources().getString(R.string.music));
                            else {
                                if (chat.LastContentMessage.replaceAll("\n", " ").length() > 65)
                                    lastPost.setText(chat.LastContentMessage.replaceAll("\n", " ").substring(0, 60) + "...");
                                else
                                    lastPost.setText(chat.LastContentMessage.replaceAll("\n", " "));
                            }
                            break;
                        case 5:
                            if (chat.LastContentMessage == null || chat.LastContentMessage.equals(""))
                                lastPost.setText(getResources().getString(R.string.file));
                            else {
                                if (chat.LastContentMessage.replaceAll("\n", " ").length() > 65)
                                    lastPost.setText(chat.LastContentMessage.replaceAll("\n", " ").substring(0, 60) + "...");
                                else
                                    lastPost.setText(chat.LastContentMessage.replaceAll("\n", " "));
                            }
                            break;
                        // Unknown content types hide the preview line.
                        default:
                            lastPost.setVisibility(View.GONE);
                            break;
                    }
                } else
                    lastPost.setVisibility(View.GONE);


                // Counts above 99 are shown as "+99". A zero count leaves the badge as the layout
                // inflates it.
                if (chat.NotificationCount != 0) {
                    notificationCount.setVisibility(View.VISIBLE);
                    notificationCount.setText(chat.NotificationCount > 99 ? "+99" : String.valueOf(chat.NotificationCount));

                }

                // Muted chats get a grey badge and a visible mute icon.
                if (chat.NotificationMute) {
                    notificationCount.getBackground().setColorFilter(getResources().getColor(R.color.grey_500), PorterDuff.Mode.SRC_ATOP);
                    notificationMute.setVisibility(View.VISIBLE);
                }

                RelativeLayout root = rowView.findViewById(R.id.root);
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            //save chat on search history list
                            boolean accessForAdd = false;
                            // The scan compares Ids. accessForAdd becomes true when the chat is
                            // already in the history, and the add runs only when it stays false.
                            for (int i = 0; i < chatsSearchHistoryArrayList.size(); i++) {
                                if (chatsSearchHistoryArrayList.get(i).Id == chat.Id)
                                    accessForAdd = true;
                            }

                            if (!accessForAdd)
                                chatsSearchHistoryArrayList.add(chat);

                            // hide soft Keyboard
                            TextView chatSearchTerm = getActivity().findViewById(R.id.chat_search_term);
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(chatSearchTerm.getWindowToken(), 0);

                            //show ChatContentFragment
                            Bundle bundle = new Bundle();
                            bundle.putInt("ChatType", chat.Type);
                            bundle.putInt("MemberCount", chat.MemberCount);
                            bundle.putString("ImageFilename", chat.ImageFileURL);
                            bundle.putString("Name", chat.Name);
                            bundle.putString("FirstName", chat.FirstName);
                            bundle.putString("LastName", chat.LastName);
                            bundle.putLong("chatId", chat.Id);
                            bundle.putString("RegDate", chat.RegDate);
                            bundle.putBoolean("IsAdmin", chat.Person_IsAdmin);
                            bundle.putInt("personId_PA_Id", chat.PersonId);
                            bundle.putInt("Person_BlockStatus", chat.Person_BlockStatus);
                            bundle.putBoolean("IsSavedMessage", chat.Type == 0);
                            bundle.putInt("NotificationCount", chat.NotificationCount);

                            ChatContentFragment chatContentFragment = new ChatContentFragment();
                            chatContentFragment.setArguments(bundle);
                            addFragment(chatContentFragment, "ChatContentFragment");

                        } catch (Exception e) {
                            // A failure here is logged, and the chat screen is not opened.
                            Log.d("Error", String.valueOf(e));
                        }
                    }
                });

                // check last item on the list and get more data if exist on server.
                if (chatsSearchArrayList == QuickChatSearchFragment.this.chatsSearchArrayList && !loading
                        && position == (chatsSearchArrayList.size() - 1))
                    loadAllChatsList(term);
            } catch (Exception e) {
                Log.d("Error", String.valueOf(e));
            }

            return rowView;
        }
    }
}
