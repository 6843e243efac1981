/*
 * Binds a list of Post objects to list rows, each showing the post title and a thumbnail that
 * Picasso loads in the background. Rows follow the view-holder pattern: a row is inflated and its
 * child views looked up only when no recycled row is offered, and later calls reuse the holder
 * stored in the row's tag. The adapter reads from the same list it hands to ArrayAdapter, so the
 * position passed to getView indexes that list.
 */
package pe.gob.lanvazo.alertamovil.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import pe.gob.lanvazo.alertamovil.R;
import pe.gob.lanvazo.alertamovil.models.Post;

public class CustomAdapter extends ArrayAdapter<Post> {
        private final Context context;
        ArrayList<Post> data;
        LayoutInflater inflater;

        public CustomAdapter(Context context, ArrayList<Post> objects) {
            // The resource id is -1 because getView is overridden and inflates news_feed_row
            // itself, so ArrayAdapter never uses a layout of its own.
            super(context, -1, objects);
            this.context = context;
            data = objects;
            inflater = LayoutInflater.from(getContext());
        }

        private static class ViewHolder { 
        	public TextView title; 
        	public ImageView thumbnail; 
        }

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

            // This is a holder variable, for performance
            ViewHolder holder;

            // Get the current post from the array
            Post current_post = data.get(position);

            // If the convertview is null, then inflate the layout file
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.news_feed_row, parent, false);
                
                // set up our holder
                holder = new ViewHolder();
                holder.title = (TextView) convertView.findViewById(R.id.blog_title);
                holder.thumbnail = (ImageView)convertView.findViewById(R.id.blog_image);
                
                // Storing the holder in the tag lets a recycled convertView skip both findViewById
                // calls on later binds.
                convertView.setTag(holder);

            } else {
                // Retrieve the data from the holder
                holder = (ViewHolder) convertView.getTag();
            }
            
            // Set the title of the post
            holder.title.setText(current_post.getTitle());
			String thumbnail = current_post.getThumbnail();
			// Picasso shows the launcher icon until the image arrives. A new request into the same
			// ImageView replaces any pending one, so a recycled row does not end up showing the
			// previous post's image.
			Picasso.with(context).load(thumbnail)
				.placeholder(R.drawable.ic_launcher)
				.noFade()
				.into(holder.thumbnail);
			
			return convertView;
		}
	}
