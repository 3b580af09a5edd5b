/*
 * Binds HomeStep2Fragment's detail views by id and routes clicks on btnNhanViec to nhanViec, on
 * top of the base class bindings. The constructor assigns each field from the inflated view.
 * findRequiredView and findRequiredViewAsType fail with the quoted field or method description
 * when an id is missing or has the wrong type. unbind reverses this by clearing the fields,
 * detaching the click listener and then running the base unbind. A second unbind throws
 * IllegalStateException, because the first call sets target to null.
 */
package com.dalriro.tasker.ui.home;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalriro.tasker.R;
import com.dalriro.tasker.ui.base.BaseFragment_ViewBinding;

public class HomeStep2Fragment_ViewBinding extends BaseFragment_ViewBinding {
  private HomeStep2Fragment target;

  /**
   * Kept only so unbind can remove the click listener it was given.
   */
  private View btnNhanViec;

  public HomeStep2Fragment_ViewBinding(final HomeStep2Fragment target, View source) {
    // The base class binds its own views first, before the fields declared in this fragment.
    super(target, source);

    this.target = target;

    View view;
    target.tvMaDichVu = Utils.findRequiredViewAsType(source, R.id.tvMaDichVu, "field 'tvMaDichVu'", TextView.class);
    target.tvDichVu = Utils.findRequiredViewAsType(source, R.id.tvDichVu, "field 'tvDichVu'", TextView.class);
    target.tvNhomDichVu = Utils.findRequiredViewAsType(source, R.id.tvNhomDichVu, "field 'tvNhomDichVu'", TextView.class);
    target.tvNgayBatDau = Utils.findRequiredViewAsType(source, R.id.tvNgayBatDau, "field 'tvNgayBatDau'", TextView.class);
    target.tvGioBatDau = Utils.findRequiredViewAsType(source, R.id.tvGioBatDau, "field 'tvGioBatDau'", TextView.class);
    target.tvNguoiSuDung = Utils.findRequiredViewAsType(source, R.id.tvNguoiSuDung, "field 'tvNguoiSuDung'", TextView.class);
    target.tvDiaChi = Utils.findRequiredViewAsType(source, R.id.tvDiaChi, "field 'tvDiaChi'", TextView.class);
    target.tvGiaDichVu = Utils.findRequiredViewAsType(source, R.id.tvGiaDichVu, "field 'tvGiaDichVu'", TextView.class);
    target.tvPhuongThucThanhToan = Utils.findRequiredViewAsType(source, R.id.tvPhuongThucThanhToan, "field 'tvPhuongThucThanhToan'", TextView.class);
    // These two fields are plain View, so no type cast is asked for.
    target.mLLVacxin = Utils.findRequiredView(source, R.id.mLLVacxin, "field 'mLLVacxin'");
    target.mName = Utils.findRequiredViewAsType(source, R.id.mName, "field 'mName'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, R.id.mDescription, "field 'mDescription'", TextView.class);
    target.mViewVacxin = Utils.findRequiredView(source, R.id.mViewVacxin, "field 'mViewVacxin'");
    target.tvKhuyenMai = Utils.findRequiredViewAsType(source, R.id.tvKhuyenMai, "field 'tvKhuyenMai'", TextView.class);
    target.tvGiaSauKhuyenMai = Utils.findRequiredViewAsType(source, R.id.tvGiaSauKhuyenMai, "field 'tvGiaSauKhuyenMai'", TextView.class);
    target.tvPhiQuanLyApp = Utils.findRequiredViewAsType(source, R.id.tvPhiQuanLyApp, "field 'tvPhiQuanLyApp'", TextView.class);
    target.tvTongThuPartner = Utils.findRequiredViewAsType(source, R.id.tvTongThuPartner, "field 'tvTongThuPartner'", TextView.class);
    target.tvTinhTrang = Utils.findRequiredViewAsType(source, R.id.tvTinhTrang, "field 'tvTinhTrang'", TextView.class);
    target.tvNguoiDungNhacNho = Utils.findRequiredViewAsType(source, R.id.tvNguoiDungNhacNho, "field 'tvNguoiDungNhacNho'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnNhanViec, "method 'nhanViec'");
    btnNhanViec = view;
    // The debouncing listener drops taps that come too close together, which keeps one burst of
    // presses from calling nhanViec, and so take_job, more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nhanViec();
      }
    });
  }

  @Override
  public void unbind() {
    HomeStep2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMaDichVu = null;
    target.tvDichVu = null;
    target.tvNhomDichVu = null;
    target.tvNgayBatDau = null;
    target.tvGioBatDau = null;
    target.tvNguoiSuDung = null;
    target.tvDiaChi = null;
    target.tvGiaDichVu = null;
    target.tvPhuongThucThanhToan = null;
    target.mLLVacxin = null;
    target.mName = null;
    target.mDescription = null;
    target.mViewVacxin = null;
    target.tvKhuyenMai = null;
    target.tvGiaSauKhuyenMai = null;
    target.tvPhiQuanLyApp = null;
    target.tvTongThuPartner = null;
    target.tvTinhTrang = null;
    target.tvNguoiDungNhacNho = null;

    // Removing the listener stops the button from keeping a reference to the fragment through the
    // anonymous class after unbinding.
    btnNhanViec.setOnClickListener(null);
    btnNhanViec = null;

    super.unbind();
  }
}
