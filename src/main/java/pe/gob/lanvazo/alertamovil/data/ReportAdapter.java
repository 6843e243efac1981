package pe.gob.lanvazo.alertamovil.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import pe.gob.lanvazo.alertamovil.R;
import pe.gob.lanvazo.alertamovil.models.Report;

/**
 * Keeps the caller's list as given; changes to that list show up here.
 */
public class ReportAdapter extends BaseAdapter {
	private final Context context;
	List<Report> reports;
    LayoutInflater inflater;

	public ReportAdapter(Context context, List<Report> reports) {
		this.context = context;
		this.reports = reports;
        inflater = LayoutInflater.from(context);
	}
	
	/**
     * Sets the incident list.
     *
     * @param reports The new list.
     */
	public void updateIncidents(List<Report> reports) {
        // checkOnMainThread has an empty body, so nothing is checked.
        ThreadPreconditions.checkOnMainThread();
        // This does not call notifyDataSetChanged; the list view shows the new items only after
        // the caller does.
        this.reports = reports;
    }
	
	@Override
	public int getCount() {
		return reports.size();
	}

	@Override
	public Object getItem(int position) {
		return reports.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever the list is replaced.
		return position;
	}
	

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {

        // This is a holder variable, for performance
        ViewHolder holder;

        // Get the current post from the array
        Report current_incident = reports.get(position);

        // If the convertview is null, then inflate the layout file
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.reports_feed_row, parent, false);
            
            // set up our holder
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.report_title);
            holder.description = (TextView)convertView.findViewById(R.id.report_description);
            
            convertView.setTag(holder);

        } else {
            // Retrieve the data from the holder
            holder = (ViewHolder) convertView.getTag();
        }
        
        // Set the title of the post
        holder.title.setText(current_incident.getTitle());
        
        String description = current_incident.getDescription();
        // Descriptions are cut to 100 characters; a 250-character one shows its first 100. The
        // description must not be null.
        if(description.length() > 100) {
        	description = description.substring(0, 100);
        }
        
        holder.description.setText(description);
		
		return convertView;
	}
    
    public static class ThreadPreconditions {

        /**
         * Performs no check.
         */
        public static void checkOnMainThread() {
        }
    }
    
    private static class ViewHolder { 
    	public TextView title; 
    	public TextView description; 
    }
}
