/*
 * Shows a random four-part dotted address and a port number, draws a new pair on each generate
 * press, and copies either value to the clipboard from its own button. The first pair comes from
 * field initialisers run when the activity is constructed; later pairs are only written to the
 * text views, so each copy handler reads back the text currently shown. A toolbar menu closes the
 * activity or opens the app's store listing.
 */
package app.katana.ip.generator;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.Random;

public class MainActivity extends AppCompatActivity {
    int min = 1;
    int max = 255;
    /**
     * nextInt(max - min + 1) returns 0 to 254, so adding min gives each part a value from 1 to 255
     * inclusive; for example a draw of 0 becomes 1 and a draw of 254 becomes 255.
     */
    int random1 = new Random().nextInt(max - min + 1) + min;
    int random2 = new Random().nextInt(max - min + 1) + min;
    int random3 = new Random().nextInt(max - min + 1) + min;
    int random4 = new Random().nextInt(max - min + 1) + min;
    int minPort = 0;
    int maxPort = 65535;
    /**
     * nextInt(65536) returns 0 to 65535, and adding minPort of 0 keeps that full range.
     */
    int randomPort = new Random().nextInt(maxPort - minPort + 1) + minPort;


    TextView IPTextView;
    TextView PortTextView;
    ImageButton CopyToClipboardButton;
    ImageButton CopyPortToClipboard;
    Button GenerateButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Generate a random IP address at app start
        IPTextView = findViewById(R.id.ip_textView);
        String ipAddress = random1 + "." + random2 + "." + random3 + "." + random4;
        IPTextView.setText(ipAddress);

        // Generate a random Port number at app start
        PortTextView = findViewById(R.id.port_textView);
        String portText = String.valueOf(randomPort);
        PortTextView.setText(portText);

         // Behavior for IP and Port Generator Button
        GenerateButton = findViewById(R.id.generateButton);
        // The new values use the same ranges as the fields but are not stored back in random1 to
        // random4 or randomPort, which keep their start-up values.
        GenerateButton.setOnClickListener(view -> {
            String newIp = new Random().nextInt(max - min + 1) + min + "." +
                    (new Random().nextInt(max - min + 1) + min) + "." +
                    (new Random().nextInt(max - min + 1) + min) + "." +
                    (new Random().nextInt(max - min + 1) + min);
            IPTextView.setText(newIp);
            String newPort = String.valueOf(new Random().nextInt(maxPort - minPort + 1) + minPort);
            PortTextView.setText(newPort);
        });


        // Behavior for IP Copy Button
        CopyToClipboardButton = findViewById(R.id.copyButton);
        CopyToClipboardButton.setOnClickListener(view -> {
            String text = IPTextView.getText().toString();
            ClipboardManager clipboard = (ClipboardManager) getApplication().getSystemService(CLIPBOARD_SERVICE);
            // A null label gives the clip no description; only the text itself is copied.
            ClipData clip = ClipData.newPlainText(null, text);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, "Copied to clipboard", Toast.LENGTH_SHORT).show();
        });

        // Behavior for Port Copy Button
        CopyPortToClipboard = findViewById(R.id.copyPortButton);
        CopyPortToClipboard.setOnClickListener(view -> {
            String text = PortTextView.getText().toString();
            ClipboardManager clipboard = (ClipboardManager) getApplication().getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(null, text);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, "Copied to clipboard", Toast.LENGTH_SHORT).show();
        });

        // Menu
        Toolbar myToolbar = findViewById(R.id.toolbar);
        myToolbar.inflateMenu(R.menu.main_menu);
        // Returning true marks the item as handled; false lets other handling of unrecognised
        // items go on.
        myToolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.action_exit) {
                MainActivity.this.finish();
                return true;
            } else if (item.getItemId() == R.id.action_rate) {
                final String appPackageName = "app.katana.ip.generator";
                // If no installed app handles the market scheme, startActivity throws
                // ActivityNotFoundException and the same listing is opened as a web page instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                return true;
            } else return false;
        });

    }

}
