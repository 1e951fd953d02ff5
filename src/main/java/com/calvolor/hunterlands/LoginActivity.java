/*
 * A sign-in screen that switches between login and registration modes. Both buttons get a
 * LoginButtonListener, the mode switch with 0 and submit with 1. All mode-dependent text and the
 * name field follow registerMode alone through updateModeViews, so a mode change must set the flag
 * and then call that method. The worker executor is shut down together with the activity.
 */
package com.calvolor.hunterlands;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.LoginButtonListener;
import unnamed.BaseActivity;

public class LoginActivity extends BaseActivity {
    public EditText emailInput;
    public EditText passwordInput;
    public EditText nameInput;
    public View nameLayout;
    public TextView titleView;
    public Button submitButton;
    public Button switchModeButton;
    public ProgressBar progressBar;
    /**
     * Defaults to false, so the screen opens in login mode.
     */
    public boolean registerMode;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_login);
        this.emailInput = this.findViewById(R.id.email);
        this.passwordInput = this.findViewById(R.id.password);
        this.nameInput = this.findViewById(R.id.name);
        this.nameLayout = this.findViewById(R.id.name_layout);
        this.titleView = this.findViewById(R.id.title);
        this.submitButton = this.findViewById(R.id.submit);
        this.switchModeButton = this.findViewById(R.id.switch_mode);
        this.progressBar = this.findViewById(R.id.progress);
        this.switchModeButton.setOnClickListener(new LoginButtonListener(this, 0));
        this.submitButton.setOnClickListener(new LoginButtonListener(this, 1));
        // Must come after every view is bound, since updateModeViews dereferences all of them.
        this.updateModeViews();
    }

    @Override
    public final void onDestroy() {
        // shutdown lets a running task finish but rejects new ones.
        this.executor.shutdown();
        super.onDestroy();
    }

    public final void updateModeViews() {
        this.titleView.setText(this.registerMode ? "Регистрация" : "Вход");
        this.submitButton.setText(this.registerMode ? "Зарегистрироваться" : "Войти");
        this.switchModeButton.setText(this.registerMode ? "Уже есть учётная запись? Вход" : "Нет учётной записи? Регистрация");
        // In login mode the name field is GONE, so it takes no space.
        this.nameLayout.setVisibility(this.registerMode ? View.VISIBLE : View.GONE);
    }
}
