/*
 * A stateless singleton Func1 that maps each LatestVersionResponse to
 * SplashActivity.isUpgradeAvailable, so one instance can be shared by any version-check stream.
 */
package tv.qualatia.habit.activities;

import rx.functions.Func1;

import tv.qualatia.habit.api.models.responses.LatestVersionResponse;

final class LatestVersionMapper implements Func1 {
  private static final LatestVersionMapper INSTANCE = new LatestVersionMapper();

  private LatestVersionMapper() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public Object call(Object response) {
    return SplashActivity.isUpgradeAvailable((LatestVersionResponse) response);
  }
}
