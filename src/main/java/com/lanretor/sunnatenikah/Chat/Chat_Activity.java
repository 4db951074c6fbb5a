/*
 * Shows a live two-person chat inside a fragment and sends new messages into it. onCreateView
 * reads both ids and the other person's name and photo from the arguments, and builds the shared
 * conversation key from the two ids. It then attaches one value listener that rebuilds the whole
 * message list on every change. The send button pushes a new child under the same key, which fires
 * that listener again. The listener stays attached until onDestroyView removes it, so the
 * reference and listener are kept as fields shared by the two callbacks.
 */
package com.lanretor.sunnatenikah.Chat;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.lanretor.sunnatenikah.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Chat between Sender_Id and Receiver_Id. Both sides read and write the same conversation under
 * chat/<smaller id>-<larger id> in the Firebase database.
 */
public class Chat_Activity extends Fragment {

    private String senderid, receiverid, receiver_name;
    private DatabaseReference chatref;
    private ValueEventListener valueEventListener;
    private List<String> messages = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private EditText message;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        Bundle bundle = getArguments();
        // getArguments() must carry Sender_Id and Receiver_Id: both are dereferenced when the
        // conversation key is built below.
        senderid = bundle.getString("Sender_Id");
        receiverid = bundle.getString("Receiver_Id");
        receiver_name = bundle.getString("name");

        ((TextView) view.findViewById(R.id.chat_name)).setText(receiver_name);
        Glide.with(this).load(bundle.getString("picture")).into((CircleImageView) view.findViewById(R.id.chat_pic));
        view.findViewById(R.id.chat_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, messages);
        ((ListView) view.findViewById(R.id.chat_list)).setAdapter(adapter);
        message = view.findViewById(R.id.chat_message);

        // Ordering the two ids puts both users on the same key: for ids "b7" and "a3", either side
        // computes "a3-b7".
        String chat_id = senderid.compareTo(receiverid) < 0 ? senderid + "-" + receiverid : receiverid + "-" + senderid;
        chatref = FirebaseDatabase.getInstance().getReference().child("chat").child(chat_id);
        valueEventListener = chatref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Each change delivers the whole conversation, so the list is emptied first;
                // appending alone would repeat every earlier message.
                messages.clear();
                for (DataSnapshot chat : dataSnapshot.getChildren()) {
                    // A message is labelled by its sender_id only: anything not written by this
                    // user is shown under the other person's name, e.g. "Me: hi" against "<name>:
                    // hi".
                    String name = senderid.equals(chat.child("sender_id").getValue()) ? "Me" : receiver_name;
                    messages.add(name + ": " + chat.child("text").getValue());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });

        view.findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only zero-length text is skipped; text made of spaces is still sent.
                if (!TextUtils.isEmpty(message.getText().toString())) {
                    Map<String, Object> chat = new HashMap<>();
                    chat.put("sender_id", senderid);
                    chat.put("receiver_id", receiverid);
                    chat.put("text", message.getText().toString());
                    // push() adds a child with a generated, time-ordered key, so messages never
                    // overwrite each other and come back in sending order. The screen updates
                    // through the listener, not here.
                    chatref.push().setValue(chat);
                    message.setText("");
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // Without this, the listener would keep firing after the view is gone and keep the adapter
        // reachable.
        chatref.removeEventListener(valueEventListener);
        super.onDestroyView();
    }
}
