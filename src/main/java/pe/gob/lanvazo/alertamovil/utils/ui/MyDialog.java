/*
 * Shows a titled message dialog with a single accept button. The message travels in the fragment
 * arguments under the MSG key and is read back in onCreate before the view is built. The second
 * factory also stores an activity, and accepting finishes that activity after dismissing the
 * dialog.
 */
package pe.gob.lanvazo.alertamovil.utils.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import pe.gob.lanvazo.alertamovil.R;

public class MyDialog extends DialogFragment {

	private TextView tviMessage;
	private Button butAccept;
	private String message="";
	
	/**
	 * Kept only as a field and not in the arguments, so it stays null when the one-argument
	 * factory is used, and then accepting only dismisses.
	 */
	private Activity activity_response;
	
	public static MyDialog newInstance(String msg) {
		MyDialog f = new MyDialog();

        // Supply msg input as an argument.
        Bundle args = new Bundle();
        args.putString("MSG", msg);
        f.setArguments(args);
        
        return f;
    }
	
	public static MyDialog newInstance(String msg, Activity activity) {
		MyDialog f = new MyDialog();

        // Supply msg input as an argument.
        Bundle args = new Bundle();
        args.putString("MSG", msg);
        f.setArguments(args);
        f.setActivity_response(activity);
        
        return f;
    }
  
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    
	    // This assumes a newInstance factory built the fragment; without arguments, getArguments
	    // returns null and this line throws.
	    message = getArguments().getString("MSG");
	    
    }
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
		
		View view=inflater.inflate(R.layout.layout_dialog, container);
		
		tviMessage=(TextView)view.findViewById(R.id.tviMessage);
		butAccept = (Button)view.findViewById(R.id.butAccept);
		
		getDialog().setTitle("Envío de Reporte");
		tviMessage.setText(message);
		
		butAccept.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View view) {
				// With an activity supplied, accepting closes both the dialog and that activity.
				dismiss();
				if(getActivity_response()!=null)
					getActivity_response().finish();
			}
		});
		
		return view;
	}

    public Activity getActivity_response() {
        return activity_response;
    }

    public void setActivity_response(Activity activity_response) {
        this.activity_response = activity_response;
    }
}
