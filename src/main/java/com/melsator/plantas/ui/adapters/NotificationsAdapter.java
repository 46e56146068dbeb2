/*
 * Shows Notifications as RecyclerView rows and hands taps on actionable rows to a
 * NotificationsInterface. The list is held by reference and replaced whole by setItems, which
 * redraws every row. When bound, each holder dims read notifications and sets the message. It then
 * uses the element id and element type to decide whether the row shows a "more" label and reports
 * taps.
 */
package com.melsator.plantas.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melsator.plantas.R;
import com.melsator.plantas.models.Notifications;
import com.melsator.plantas.ui.interfaces.NotificationsInterface;

import java.util.ArrayList;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.NotificationsViewHolder>
{
    private NotificationsInterface notificationsInterface;
    private ArrayList<Notifications> elements;

    public NotificationsAdapter(NotificationsInterface notificationsInterface, ArrayList<Notifications> elements)
    {
        this.notificationsInterface = notificationsInterface;
        this.elements = elements;
    }

    @NonNull
    @Override
    public NotificationsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_notification_item, parent, false);
        return new NotificationsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationsViewHolder holder, int position)
    {holder.bindElement(elements.get(position));}

    @Override
    public int getItemCount()
    {return elements.size();}

    public void setItems(ArrayList<Notifications> elements)
    {
        this.elements = elements;
        notifyDataSetChanged();
    }

    public class NotificationsViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.textViewMessage)
        TextView textViewMessage;

        @BindView(R.id.textViewMore)
        TextView textViewMore;


        public NotificationsViewHolder(@NonNull View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindElement(Notifications notification)
        {
            // Only a read flag of exactly 1 dims the row to 70% opacity, and any other value shows
            // it fully opaque. Both branches set alpha because recycled rows keep their previous
            // value.
            if(notification.is_read() == 1)
            {
                itemView.setAlpha(0.7f);
            }
            else
            {
                itemView.setAlpha(1f);
            }
            textViewMessage.setText(notification.getMessage());

            // The row is actionable only when both the element id and the element type are
            // non-empty. If either is an empty string, the row is informational only.
            if(notification.getElement_id().isEmpty() || notification.getElement_type().isEmpty())
            {
                textViewMore.setVisibility(View.GONE);
                // This no-op listener replaces any listener left over from a notification this
                // recycled holder showed before, so a tap here does nothing.
                itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {

                    }
                });
            }
            else
            {
                textViewMore.setVisibility(View.VISIBLE);
                itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The captured notification is the one bound to this row, so the callback
                        // gets that object directly.
                        notificationsInterface.selectNotification(notification);
                    }
                });
            }



        }
    }
}
