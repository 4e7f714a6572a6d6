/*
 * Shows a confirmation screen after a rename, an icon change, or an add/remove-to-care action. The
 * header text and status image come from the launching Intent's extras. The presenter field is
 * filled by the component in initDagger. initPresenter then attaches this view, reads "Anim",
 * "device_name", "update_type" and "screen_type", and builds the message; for care changes it also
 * writes a line to the file log. Both the back image and the system back key leave the screen.
 */
package com.valbelix.lcon.component.care.addedtocare;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.valbelix.lcon.R;
import com.valbelix.lcon.base.BaseActivity;
import com.valbelix.projectlevellib.util.FileLogUtil;

import javax.inject.Inject;

import org.apache.commons.text.WordUtils;

public class AddedToCareActivity extends BaseActivity implements AddedToCareView {
    private static  final String TAG = AddedToCareActivity.class.getSimpleName();
    /**
     * Created only in initPresenter; setFileLogInfo dereferences it, so setFileLogInfo must not
     * run before initPresenter has.
     */
    private FileLogUtil fileLogUtil;

    @BindView(R.id.ivStatus)
    ImageView ivStatus;
    @Inject
    AddedToPresenter presenter;
    @BindView(R.id.tvAddedToCare)
    TextView tvAddedToCare;
    @BindView(R.id.tvHeader)
    TextView tvHeader;

    @Override
    protected boolean canDisplayBackButton() {
        return false;
    }

    @Override
    protected void initPresenter() {
        presenter.attachView(this);
        // With no extras at all, the header view keeps whatever text the layout gives it and the
        // status image is left unchanged.
        Bundle extras = getIntent().getExtras();
        fileLogUtil=new FileLogUtil(AddedToCareActivity.this);
        // Stays empty when screen_type or update_type matches none of the branches below, and that
        // empty string is then what the header shows.
        String header="";
        if (extras != null) {
            // Only an Anim value of 1 counts as an addition; a missing key defaults to 0, so it
            // and any other value take the removal branch.
            int i = extras.getInt("Anim",0);
            String deviceName=extras.getString("device_name","");
            String updateType=extras.getString("update_type","");
            String screenType=extras.getString("screen_type","");
            if("editName".equals(screenType)){
                if(updateType.equals("room")){
                    header = "Room name successfully renamed";
                }else if(updateType.equals("device")){
                    header = "Device name successfully changed";
                }
            }else if("editIcon".equals(screenType)){
                if(updateType.equals("room")){
                    header="Room icon successfully changed";
                }else if(updateType.equals("device")){
                    header="Device icon successfully changed";
                }
            }else if("CARE".equals(screenType)){
                // Capitalizes each word, so "living room" becomes "Living Room". With update_type
                // "room", the header then reads "Living Room room " followed by the added or
                // removed string.
                deviceName = WordUtils.capitalize(deviceName);
                if(i == 1){
                    ivStatus.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.care_room_added));
                    if(updateType.equals("room")){
                        header = deviceName + " room "+getString(R.string.you_added_to_care);
                        setFileLogInfo(deviceName+" room successfully added to care");
                    }else{
                        header = deviceName + " "+getString(R.string.you_added_to_care);
                        setFileLogInfo(deviceName+" successfully added to care");
                    }
                } else{
                    ivStatus.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.care_room_removed));
                    if(updateType.equals("room")){
                        header = deviceName + " room "+getString(R.string.you_removed_from_care);
                        setFileLogInfo(deviceName+" room removed successfully from care");
                    }else{
                        header = deviceName + " "+getString(R.string.you_removed_from_care);
                        setFileLogInfo(deviceName+" removed successfully from care");
                    }
                }
            }
            tvAddedToCare.setText(header);

        }
    }




    @Override
    protected void initDagger() {
        // Fills the presenter field; initPresenter calls attachView on it, so injection has to
        // happen first.
        mApplicationComponent.inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_care_activity;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @OnClick(R.id.imgBack)
    void back(){
        onBackPressed();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Logs under this class's simple name as the tag.
     */
    public void setFileLogInfo(String message){
        fileLogUtil.logInfo(TAG, message);
    }
}
