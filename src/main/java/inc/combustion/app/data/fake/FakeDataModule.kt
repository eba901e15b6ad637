/*
 * Dagger module that provides FakeProbeData as a singleton bound to the companion's
 * FORBID_FAKE_PROBE_DATA instance.
 */
package inc.combustion.app.data.fake

import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class FakeDataModule() {
    @Singleton
    @Provides
    fun provideFakeProbeData(): FakeProbeData {
        return FakeProbeData.FORBID_FAKE_PROBE_DATA
    }
}
