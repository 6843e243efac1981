/*
 * Shares a link, with its title, picture and description, through the Facebook share dialog when
 * that dialog can be presented, and otherwise shows a short toast asking the user to get Facebook.
 */
package pe.gob.lanvazo.alertamovil.utils;

import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;

public class ShareUtils {

    public static void compartirFacebook(String titulo, String img, String descripcion,String url, UiLifecycleHelper uiHelper,
                                         FragmentActivity activity) {

        if (FacebookDialog.canPresentShareDialog(activity,
                FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {

            FacebookDialog shareDialog = new FacebookDialog.ShareDialogBuilder(activity)
                    .setLink(url)
                    .setName(titulo)
                    .setDescription(descripcion)
                    .setApplicationName("Alerta contra el Racismo")
                    .setPicture(img)
                    .build();
            // Registering the pending call with the helper lets it match the dialog's result when
            // control returns to the activity.
            uiHelper.trackPendingDialogCall(shareDialog.present());
        } else {
            Toast.makeText(activity,"Descargue Facebook!",Toast.LENGTH_SHORT).show();
        }
    }
}
