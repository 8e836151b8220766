package com.quavafen.stepaward.base.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's activity: its title names the page in the statistics.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
