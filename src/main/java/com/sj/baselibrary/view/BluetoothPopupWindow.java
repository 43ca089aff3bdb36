/*
 * Shows a centred popup with a drone's Remote ID details and lets the user write a new operator ID
 * to the device over UDP. The owner calls show(), which starts a poll on the main-thread Handler.
 * The poll sends the 0x1E request and two empty frames roughly once a second, for at most nine
 * rounds. Incoming replies are passed to setAEData, setBluetoothInfoData, setUasid and setOprid,
 * which fill the TextViews. Saving sets isSaveClick and restarts the poll, and setAEData ends it
 * once the returned operator ID contains the saved text.
 */
package com.sj.baselibrary.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.king.zxing.util.CodeUtils;
import com.sj.baselibrary.R;
import com.sj.baselibrary.base.SJBaseApplication;
import com.sj.baselibrary.model.ProtocolEnum;
import com.sj.baselibrary.utils.BleVersionManager;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.baselibrary.utils.ObjectUtils;
import com.valdelix.baselibrary.utils.ScreenUtils;
import com.valdelix.macrochip.mode.BluetoothInfoBean;
import com.valdelix.macrochip.mode.Hy20Bean;
import com.valdelix.macrochip.mode.HyAEBean;
import com.valdelix.macrochip.sdk.LGDataUtils;

public class BluetoothPopupWindow {

    private Context context;
    private PopupWindow popupWindow;
    private TextView droneID,bluetoothID,bluetoothVer,rcID,time,angle,latitude,longitude,altPress,altGeode,operational,rid,distance,altitude,horSpeed,verSpeed;
    private ClipboardManager cbm;
    private ImageView droneIdQr;
    private Button btnSaveOperatorID;
    private EditText operatorID;
    /**
     * Last non-empty operator ID submitted by the save button; setAEData looks for it in the
     * device's reply to confirm the write.
     */
    private String operatorIDStr;

    Handler handler = new Handler();
    /**
     * True from a save click until setAEData sees the saved ID echoed back, so the success toast
     * appears only once per save.
     */
    private boolean isSaveClick = false;
    /**
     * Poll round counter, reset to 0 by show() and by each save; the runnable stops rescheduling
     * itself once it reaches 10.
     */
    private int count;
    /**
     * count is incremented before the test, so rounds run for count 1 to 9 (nine request bursts
     * 1000 ms apart) and the tenth run only stops. setAEData can end the chain earlier.
     */
    private final Runnable runnable = new Runnable(){
        @Override
        public void run() {
            int time = 1000;
            count++;
            if(count < 10) {
                getAe();
                getOperatorID();
                getUASID();
                getOperatorID();
                handler.postDelayed(this , time);
            }else {
                handler.removeCallbacks(runnable);
            }
        }
    };

    public BluetoothPopupWindow(Context context) {
        this.context = context;
        View convertView = LayoutInflater.from(context).inflate(R.layout.popup_bluetooth, null);
        ButterKnife.bind(this,convertView);
        droneIdQr = convertView.findViewById(R.id.droneIdQr);
        droneID = convertView.findViewById(R.id.droneID);
        bluetoothID = convertView.findViewById(R.id.bluetooth_id);
        bluetoothVer = convertView.findViewById(R.id.bluetooth_ver);
        operatorID = convertView.findViewById(R.id.operator_id);
        btnSaveOperatorID = convertView.findViewById(R.id.btnSaveOperatorID);
        rcID = convertView.findViewById(R.id.rcID);
        time = convertView.findViewById(R.id.time);
        angle = convertView.findViewById(R.id.angle);
        latitude = convertView.findViewById(R.id.latitude);
        longitude = convertView.findViewById(R.id.longitude);
        altPress = convertView.findViewById(R.id.seaAltitude);
        altGeode = convertView.findViewById(R.id.ballAltitude);
        operational = convertView.findViewById(R.id.operational);
        rid = convertView.findViewById(R.id.rid);
        distance = convertView.findViewById(R.id.distance);
        altitude = convertView.findViewById(R.id.altitude);
        horSpeed = convertView.findViewById(R.id.horSpeed);
        verSpeed = convertView.findViewById(R.id.verSpeed);
        // Popup is 70% of the screen's pixel width (1080 px gives 756) and wraps its height; the
        // last argument makes it focusable so the operator ID EditText can take input.
        popupWindow = new PopupWindow(convertView, ScreenUtils.getPxWidth(context) * 7 / 10, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        cbm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Tapping the drone ID or the operator ID view copies its current text to the system
        // clipboard.
        droneID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbm.setText(droneID.getText());
            }
        });
        rcID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbm.setText(rcID.getText());
            }
        });
        /* 保存蓝牙数据参数，通过校验发送 */
        btnSaveOperatorID.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operatorIDStr = operatorID.getText().toString();
                if (TextUtils.isEmpty(operatorIDStr)) {
                    Toast.makeText(context, R.string.请先填写内容, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The frame is sent at once. The pending poll is removed before the new one is
                // posted, so only one chain runs, and count is reset so it gets a fresh nine
                // rounds to see the echoed ID.
                isSaveClick = true;
                send20bean(operatorIDStr);
                count = 0;
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable , 200);
            }
        });
        // Shows the cached BLE version right away and asks BleVersionManager for a fresh one.
        setBleVersion();
        BleVersionManager.getInstance().requestBleVersion();
    }

    /**
     * Builds the 28-byte frame that writes an operator ID: header 0x68, command 0x20, 0x18, 24
     * bytes from LGDataUtils.convertHy20Bean, then an XOR check byte. The third byte matches the
     * payload size here (28 - 4 = 24), as it does in getAe (12 - 4 = 8).
     */
    private void send20bean(String operatorID) {
        byte[] uasidBt = new byte[20];
        // Each char is cast to its low byte, and unused slots stay zero. IDs longer than 20
        // characters throw ArrayIndexOutOfBoundsException here, before anything is sent.
        for (int i = 0; i < operatorID.length(); i++) {
            uasidBt[i] = (byte) operatorID.charAt(i);
        }
        Hy20Bean hy20Bean = new Hy20Bean();
        hy20Bean.UASID = uasidBt;
        // The CRC input is the 20 ID bytes followed by two zero bytes.
        byte[] crc= new byte[22];
        for (int i = 0; i < 20; i++) {
            crc[i] = uasidBt[i];
        }
        hy20Bean.Crc16 = LGDataUtils.crc16_8bit(crc);
        int i = 0;
        byte[] data = new byte[28];
        data[i++] = 0x68;
        data[i++] = 0x20;
        data[i++] = 0x18;
        byte[] convert = LGDataUtils.convertHy20Bean(hy20Bean);
        // The converted bean is copied in after the three header bytes and must be at most 24
        // bytes, or arraycopy throws.
        System.arraycopy(convert, 0, data, i, convert.length);
        // XOR of every byte from the command (index 1) through index 26, which leaves out the 0x68
        // header and the check slot itself.
        byte check = (byte)(
                data[1] ^ data[2] ^ data[3] ^ data[4] ^ data[5] ^ data[6] ^ data[7] ^ data[8] ^ data[9] ^ data[10] ^ data[11] ^ data[12] ^ data[13] ^ data[14] ^ data[15] ^ data[16] ^ data[17] ^ data[18] ^ data[19] ^
                data[20] ^ data[21] ^ data[22] ^ data[23] ^ data[24] ^ data[25] ^ data[26]);
        data[27] = check;
        LogManager.getInstance().addLog("operatorIDStr-data = " + ObjectUtils.bytesToHexString(data)+ "____" + ObjectUtils.bytesToHexString(crc) + "___" + operatorIDStr);
        LogUtils.d("data", operatorID, new String(hy20Bean.UASID), ObjectUtils.bytesToHexString(data), ObjectUtils.bytesToHexString(crc));
        SJBaseApplication.getInstance().writeUDPCmd(data);
    }

    public void show(View convertView) {
        popupWindow.showAtLocation(convertView, Gravity.CENTER, 0, 0);
        // count is reset before the first poll is posted so a reopened popup gets the full nine
        // rounds.
        count = 0;
        handler.postDelayed(runnable , 200);// 200ms后开始轮询
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow.isShowing() ) {
            popupWindow.dismiss();
        }
    }

    /**
     * Decodes a status packet and formats each field for display. A timeStampValid of 0 or less
     * blanks the time, and the HACK_FLY protocol picks a different timestamp formatter and
     * distance scale.
     */
    public void setBluetoothInfoData(byte[] bytes, int timeStampValid) {
        BluetoothInfoBean bluetoothInfoBean = LGDataUtils.convertBluetoothInfo(bytes);
        if (timeStampValid > 0) {
            if (SJBaseApplication.protocol == ProtocolEnum.HACK_FLY) {
                time.setText(bluetoothInfoBean.getTimestampAsString());
            } else {
                time.setText(bluetoothInfoBean.getTimestampAsStringSJ());
            }
        } else {
            time.setText("");
        }

        // Only the exact value 3610 shows "--". Any other value is shown in tenths, e.g. 1234
        // displays as 123.4.
        if (bluetoothInfoBean.Direction == 3610) {
            angle.setText("--");
        } else {
            angle.setText(bluetoothInfoBean.Direction / 10f + "");
        }
        // Coordinates arrive scaled by 10^7, so 225431234 is shown as about 22.543123 (float
        // precision).
        latitude.setText(bluetoothInfoBean.Latitude / 1e7f + "");
        longitude.setText(bluetoothInfoBean.Longitude / 1e7f + "");
        altPress.setText(bluetoothInfoBean.AltitudeBaro / 10f + "");
        altGeode.setText(bluetoothInfoBean.AltitudeGeo / 10f + "");
        operational.setText(bluetoothInfoBean.getOperationalStatus(bluetoothInfoBean.OperationalStatus));
        rid.setText(bluetoothInfoBean.getRIDStatus(bluetoothInfoBean.RIDStatus));
        // HACK_FLY distances are shown raw. Other protocols divide by the integer 10, unlike the
        // 10f used for the speeds.
        if (SJBaseApplication.protocol == ProtocolEnum.HACK_FLY) {
            distance.setText(bluetoothInfoBean.Distance + "");
        } else {
            distance.setText(bluetoothInfoBean.Distance / 10 + "");
        }

        altitude.setText(bluetoothInfoBean.AltitudeRef/ 10 + "");
        horSpeed.setText(bluetoothInfoBean.SpeedHorizontal / 10f + "");
        verSpeed.setText(bluetoothInfoBean.SpeedVertical / 10f + "");
    }

    /**
     * Fills the drone ID, Bluetooth ID, operator ID and a 200-px QR code of the UASID from one AE
     * reply, then checks whether a pending save has taken effect.
     */
    public void setAEData(byte[] bytes) {
        HyAEBean hyAEBean = LGDataUtils.convertHyAEBean(bytes);
        droneID.setText(hyAEBean.getUasid());
        bluetoothID.setText(hyAEBean.getUasid());
        rcID.setText(hyAEBean.getOprid());
        Bitmap bitmap = CodeUtils.createQRCode(hyAEBean.getUasid(), 200, null);
        droneIdQr.setImageBitmap(bitmap);
        LogManager.getInstance().addLog("set operatorIDStr " + operatorIDStr);
        // The save counts as confirmed only if a save is pending and both the returned operator ID
        // and the saved text are non-empty. contains() still matches when the device pads the
        // returned ID.
        if (!TextUtils.isEmpty(hyAEBean.getOprid()) && !TextUtils.isEmpty(operatorIDStr) && isSaveClick) {
            if (hyAEBean.getOprid().contains(operatorIDStr)) {
                handler.removeCallbacks(runnable);
                isSaveClick = false;
                Toast.makeText(context, R.string.save_success, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void setUasid(byte[] datos) {
        HyAEBean hyAEBean = LGDataUtils.convertHyAEBean(datos);
        droneID.setText(hyAEBean.getUasid());
        bluetoothID.setText(hyAEBean.getUasid());
        Bitmap bitmap = CodeUtils.createQRCode(hyAEBean.getUasid(), 200, null);
        droneIdQr.setImageBitmap(bitmap);
    }

    public void setOprid(byte[] datos) {
        HyAEBean hyAEBean = LGDataUtils.convertHyAEBean(datos);
        rcID.setText(hyAEBean.getUasid());
    }

    /**
     * Empty or null input is ignored, so the last shown Bluetooth ID stays.
     */
    public void setBluetoothId(String s) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        bluetoothID.setText(s);
    }

    public void setBleVersion() {
        String version = SJBaseApplication.bleVersion;
        bluetoothVer.setText(version);
    }

    public void getAe() {
        // getAE (0x1E) 请求，末字节为异或校验
        byte[] ae = new byte[12];
        int i = 0;
        ae[i++] = 0x68;
        ae[i++] = 0x1E;
        ae[i++] = 0x08;
        // ae[3..10] are still zero when this runs and nothing else is ever put in them. The
        // payload therefore stays eight zero bytes and the check is 0x1E ^ 0x08 = 0x16.
        byte check = (byte)(0x1e ^ 0x08 ^ ae[3] ^ ae[4] ^ ae[5] ^ ae[6] ^ ae[7] ^ ae[8] ^ ae[9] ^ ae[10]);
        ae[i++] = ae[3];
        ae[i++] = ae[4];
        ae[i++] = ae[5];
        ae[i++] = ae[6];
        ae[i++] = ae[7];
        ae[i++] = ae[8];
        ae[i++] = ae[9];
        ae[i++] = ae[10];
        ae[i++] = check;
        SJBaseApplication.getInstance().writeUDPCmd(ae);
    }

    public void getUASID() {
        byte[] data10 = new byte[]{};
        SJBaseApplication.getInstance().writeUDPCmd(data10);
    }

    public void getOperatorID() {
        byte[] data12 = new byte[]{};
        SJBaseApplication.getInstance().writeUDPCmd(data12);
    }


}
