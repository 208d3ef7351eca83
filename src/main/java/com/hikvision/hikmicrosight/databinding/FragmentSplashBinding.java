/*
 * Binds the splash fragment layout without ViewDataBinding. inflate inflates
 * R.layout.fragment_splash, optionally adds the result to the parent, and hands the root to bind.
 * bind looks up the logo and logo-text ImageViews by id and throws a NullPointerException naming
 * the first missing id.
 */
package com.hikvision.hikmicrosight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hikvision.hikmicrosightGoogle.R;

public final class FragmentSplashBinding {
     private final ConstraintLayout rootView;

     public final ImageView logo;

     public final ImageView logoText;

     private FragmentSplashBinding(ConstraintLayout rootView, ImageView logo, ImageView logoText) {
         this.rootView = rootView;
         this.logo = logo;
         this.logoText = logoText;
     }

     public ConstraintLayout getRoot() {
         return rootView;
     }

     public static FragmentSplashBinding inflate(LayoutInflater inflater, ViewGroup parent,
             boolean attachToParent) {
         // Inflates with attachToParent false and adds afterwards, so bind always receives the
         // inflated root itself and not the parent; parent must be non-null when attachToParent is
         // true.
         View root = inflater.inflate(R.layout.fragment_splash, parent, false);
         if (attachToParent) {
             parent.addView(root);
         }
         return bind(root);
     }

     public static FragmentSplashBinding bind(View rootView) {
         int id;
         // The labelled block lets a failed lookup break out with id still holding the failing
         // resource. For example, if logo is found but logoText is not, id is R.id.logoText and
         // the message names it.
         missingId: {
             id = R.id.logo;
             ImageView logo = rootView.findViewById(id);
             if (logo == null) {
                 break missingId;
             }

             id = R.id.logoText;
             ImageView logoText = rootView.findViewById(id);
             if (logoText == null) {
                 break missingId;
             }

             // The root must be a ConstraintLayout; a root of any other type throws
             // ClassCastException here.
             return new FragmentSplashBinding((ConstraintLayout) rootView, logo, logoText);
         }
         String missingId = rootView.getResources().getResourceName(id);
         throw new NullPointerException("Missing required view with ID: ".concat(missingId));
     }
 }
