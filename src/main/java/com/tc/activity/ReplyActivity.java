/*
 * Lets the user type a reply to an advisory, posts it to the web service and then returns to the
 * calling screen. onCreate reads advisory_id, reply_type and title from the launching intent.
 * Submit trims the text, opens a wait dialog and runs replayDataAsyncTask, which posts a JSON body
 * off the UI thread. On success onPostExecute sets subState to "1" and calls bk, which hands the
 * result back and finishes. On failure a toast appears and the screen stays open for another try.
 */
package com.tc.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tc.util.ParameterUtil;
import com.tc.util.SystemOut;
import com.tc.util.UploadUtil;

import org.json.JSONObject;

public class ReplyActivity extends BaseActivity implements View.OnClickListener {
    private Button btn_back;
    private Button btn_submit;
    private EditText et_replycon;
    private String title;
    private TextView tv_title;
    /**
     * These defaults are replaced in onCreate by the intent extras, which are null when the caller
     * did not supply them.
     */
    private String advisory_id = "0";
    private String reply_type = "0";
    private String con = "";
    /**
     * Stays "0" until a post succeeds, then becomes "1"; bk reads it when building the result
     * intent.
     */
    private String subState = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.replyactivity);
        this.advisory_id = getIntent().getStringExtra("advisory_id");
        this.reply_type = getIntent().getStringExtra("reply_type");
        this.title = getIntent().getStringExtra("title");
        init();
    }

    private void init() {
        this.btn_back = (Button) findViewById(R.id.btn_back);
        this.btn_back.setOnClickListener(this);
        this.btn_submit = (Button) findViewById(R.id.btn_submit);
        this.btn_submit.setOnClickListener(this);
        this.tv_title = (TextView) findViewById(R.id.tv_title);
        this.et_replycon = (EditText) findViewById(R.id.et_replycon);
        // The back button carries the same title text as the header.
        this.btn_back.setText(this.title);
        this.tv_title.setText(this.title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                bk();
                return;
            case R.id.btn_submit:
                // Trimming makes whitespace-only input count as empty, so it is rejected before
                // any dialog or background task starts.
                this.con = this.et_replycon.getText().toString().trim();
                if ("".equals(this.con)) {
                    Toast.makeText(this, "请输入回复内容", 1500).show();
                    return;
                } else {
                    // The dialog opened here is closed in onPostExecute through the inherited
                    // dialog field.
                    createDialog("请稍后...");
                    new replayDataAsyncTask().execute();
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Always answers the caller with RESULT_OK. subState tells it whether a reply was
     * submitted: "1" after a successful post, otherwise "0".
     */
    private void bk() {
        Intent intent = new Intent(this, AdvisorysDetail.class);
        intent.putExtra("subState", this.subState);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Any exception while building or sending the request leaves result false, so onPostExecute
     * takes the failure branch.
     */
    class replayDataAsyncTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean result = false;
            try {
                JSONObject jo = new JSONObject();
                jo.put("reply_type", ReplyActivity.this.reply_type);
                jo.put("content", ReplyActivity.this.con);
                jo.put("advisory_id", ReplyActivity.this.advisory_id);
                // The body is a flat JSON object with three string fields, for example
                // {"reply_type":"0","content":"text","advisory_id":"12"}, sent to the configured
                // base URL plus AddReplyServlet.
                result = UploadUtil.post(ParameterUtil.webServiceUrl + "AddReplyServlet", jo.toString());
            } catch (Exception e) {
            } finally {
                SystemOut.println("result:" + result);
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Dismissed before branching, so the dialog is gone whether the post succeeded or
            // failed.
            ReplyActivity.this.dialog.dismiss();
            if (result) {
                try {
                    // Set before bk so that the caller receives "1" in the result intent.
                    ReplyActivity.this.subState = "1";
                    ReplyActivity.this.bk();
                } catch (Exception e) {
                    Toast.makeText(ReplyActivity.this, "提交失败", 1500).show();
                }
            } else {
                Toast.makeText(ReplyActivity.this, "提交失败", 1500).show();
            }
        }
    }
}
