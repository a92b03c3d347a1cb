/*
 * Wires the app's object graph with Dagger: a root component built from API, network-repository,
 * database and cashbox modules plus an AppComponent, and a tree of nested subcomponents, one per
 * screen or flow, that inject presenters, interactors and repositories into activities and
 * fragments. The root's initialize creates its providers once, most wrapped in DoubleCheck, so the
 * first get() builds the object and later calls return that same instance. Because the
 * subcomponents are inner classes, they read the root's providers directly, so one
 * NetworkRepository, one set of DAOs and one CashboxInteractor serve every screen built from a
 * given root. Each subcomponent caches its own objects, so a fresh build() yields fresh
 * presenters. The reservation flow nests five levels deep, and later steps read objects cached by
 * earlier ones.
 */
package admin.draveren.me.rw_operator.di;

import admin.draveren.me.rw_operator.business.interactors.client.ClientInteractor;
import admin.draveren.me.rw_operator.business.interactors.empoyees.EmployeesInteractor;
import admin.draveren.me.rw_operator.business.interactors.history.HistoryInteractor;
import admin.draveren.me.rw_operator.business.interactors.main.MainInteractor;
import admin.draveren.me.rw_operator.business.interactors.posts.ServicesLocationInteractor;
import admin.draveren.me.rw_operator.business.interactors.printcheck.CashboxInteractor;
import admin.draveren.me.rw_operator.business.interactors.recognize.RecognizeInteractor;
import admin.draveren.me.rw_operator.business.interactors.reservation.standart.ReservationInteractor;
import admin.draveren.me.rw_operator.business.interactors.reservation.taxi.ReservationTaxiInteractor;
import admin.draveren.me.rw_operator.business.interactors.reservationdetails.ReservationDetailsInteractor;
import admin.draveren.me.rw_operator.business.interactors.search.SearchInteractor;
import admin.draveren.me.rw_operator.business.interactors.services.ServicesInteractor;
import admin.draveren.me.rw_operator.business.interactors.settings.SettingsInteractor;
import admin.draveren.me.rw_operator.business.interactors.statistics.StatisticsInteractor;
import admin.draveren.me.rw_operator.business.interactors.sync.SyncInteractor;
import admin.draveren.me.rw_operator.data.dto.ClientDto;
import admin.draveren.me.rw_operator.data.dto.PhotoDto;
import admin.draveren.me.rw_operator.data.dto.PriceListDto;
import admin.draveren.me.rw_operator.data.dto.ReservationFullDto;
import admin.draveren.me.rw_operator.data.dto.ServiceLaneDto;
import admin.draveren.me.rw_operator.data.dto.WashServiceDto;
import admin.draveren.me.rw_operator.data.mapper.ApiMapper;
import admin.draveren.me.rw_operator.data.repository.db.DatabaseRw;
import admin.draveren.me.rw_operator.data.repository.db.dao.CarsDao;
import admin.draveren.me.rw_operator.data.repository.db.dao.PaymentDestinationDao;
import admin.draveren.me.rw_operator.data.repository.db.dao.PrintableDocsDao;
import admin.draveren.me.rw_operator.data.repository.network.NetworkRepository;
import admin.draveren.me.rw_operator.data.repository.session.SessionRepository;
import admin.draveren.me.rw_operator.di.main.MainModule;
import admin.draveren.me.rw_operator.di.main.MainModule_ProvideMainInteractorFactory;
import admin.draveren.me.rw_operator.di.main.MainModule_ProvideMainPresenterFactory;
import admin.draveren.me.rw_operator.di.main.MainModule_ProvidePostsInteractorFactory;
import admin.draveren.me.rw_operator.di.main.MainSubcomponent;
import admin.draveren.me.rw_operator.di.main.acquiring.AcquiringModule;
import admin.draveren.me.rw_operator.di.main.acquiring.AcquiringModule_ProvideAcquiringPresenterFactory;
import admin.draveren.me.rw_operator.di.main.acquiring.AcquiringSubcomponent;
import admin.draveren.me.rw_operator.di.main.calendar.CalendarModule;
import admin.draveren.me.rw_operator.di.main.calendar.CalendarModule_ProvideCalendarPresenterFactory;
import admin.draveren.me.rw_operator.di.main.calendar.CalendarSubcomponent;
import admin.draveren.me.rw_operator.di.main.chats.ChatsModule;
import admin.draveren.me.rw_operator.di.main.chats.ChatsModule_ProvideChatsPresenterFactory;
import admin.draveren.me.rw_operator.di.main.chats.ChatsSubcomponent;
import admin.draveren.me.rw_operator.di.main.free_print_check.FreePrintModule;
import admin.draveren.me.rw_operator.di.main.free_print_check.FreePrintModule_ProvideFreePrintCheckPresenterFactory;
import admin.draveren.me.rw_operator.di.main.free_print_check.FreePrintSubcomponent;
import admin.draveren.me.rw_operator.di.main.history.HistoryModule;
import admin.draveren.me.rw_operator.di.main.history.HistoryModule_ProvideHistoryInteractorFactory;
import admin.draveren.me.rw_operator.di.main.history.HistoryModule_ProvideHistoryTabPresenterFactory;
import admin.draveren.me.rw_operator.di.main.history.HistoryModule_ProvidePresenterFactory;
import admin.draveren.me.rw_operator.di.main.history.HistorySubcomponent;
import admin.draveren.me.rw_operator.di.main.messages.MessageSubcomponent;
import admin.draveren.me.rw_operator.di.main.messages.MessagesModule;
import admin.draveren.me.rw_operator.di.main.messages.MessagesModule_ProvideMessagesPresenterFactory;
import admin.draveren.me.rw_operator.di.main.organization.OrganizationModule;
import admin.draveren.me.rw_operator.di.main.organization.OrganizationModule_ProvideOrganizationPresenterFactory;
import admin.draveren.me.rw_operator.di.main.organization.OrganizationSubcomponent;
import admin.draveren.me.rw_operator.di.main.posts.PostsModule;
import admin.draveren.me.rw_operator.di.main.posts.PostsModule_ProvidePresenterFactory;
import admin.draveren.me.rw_operator.di.main.posts.PostsSubcomponent;
import admin.draveren.me.rw_operator.di.main.search.SearchModule;
import admin.draveren.me.rw_operator.di.main.search.SearchModule_ProvidePostsInteractorFactory;
import admin.draveren.me.rw_operator.di.main.search.SearchSubcomponent;
import admin.draveren.me.rw_operator.di.main.services_taxi.ServicesTaxiModule;
import admin.draveren.me.rw_operator.di.main.services_taxi.ServicesTaxiModule_ProvideReservationFactory;
import admin.draveren.me.rw_operator.di.main.services_taxi.ServicesTaxiSubcomponent;
import admin.draveren.me.rw_operator.di.main.settings.SettingsModule;
import admin.draveren.me.rw_operator.di.main.settings.SettingsModule_ProvideSettingsInteractorFactory;
import admin.draveren.me.rw_operator.di.main.settings.SettingsSubcomponent;
import admin.draveren.me.rw_operator.di.main.statistics.StatisticsModule;
import admin.draveren.me.rw_operator.di.main.statistics.StatisticsModule_ProvideCashShiftPresenterFactory;
import admin.draveren.me.rw_operator.di.main.statistics.StatisticsModule_ProvideDayPresenterFactory;
import admin.draveren.me.rw_operator.di.main.statistics.StatisticsModule_ProvideInteractorFactory;
import admin.draveren.me.rw_operator.di.main.statistics.StatisticsSubcomponent;
import admin.draveren.me.rw_operator.di.printcheck.PrintCheckModule;
import admin.draveren.me.rw_operator.di.printcheck.PrintCheckModule_ProvideAcquiringScreenFactory;
import admin.draveren.me.rw_operator.di.printcheck.PrintCheckSubcomponent;
import admin.draveren.me.rw_operator.di.recognizenumber.RecognizeModule;
import admin.draveren.me.rw_operator.di.recognizenumber.RecognizeModule_ProvideInteractorFactory;
import admin.draveren.me.rw_operator.di.recognizenumber.RecognizeModule_ProvidePresenterFactory;
import admin.draveren.me.rw_operator.di.recognizenumber.RecognizeSubcomponent;
import admin.draveren.me.rw_operator.di.reservation.ReservationModule;
import admin.draveren.me.rw_operator.di.reservation.ReservationModule_ProvideFragmentAddManagerFactory;
import admin.draveren.me.rw_operator.di.reservation.ReservationModule_ProvidePostFactory;
import admin.draveren.me.rw_operator.di.reservation.ReservationModule_ProvidePostsFactory;
import admin.draveren.me.rw_operator.di.reservation.ReservationModule_ProvideRecognizedPhotosFactory;
import admin.draveren.me.rw_operator.di.reservation.ReservationModule_ProvideReservationFullFactory;
import admin.draveren.me.rw_operator.di.reservation.ReservationModule_ProvideTimeFactory;
import admin.draveren.me.rw_operator.di.reservation.ReservationSubcomponent;
import admin.draveren.me.rw_operator.di.reservation.createclient.ClientModule;
import admin.draveren.me.rw_operator.di.reservation.createclient.ClientModule_ProvideClientInteractorFactory;
import admin.draveren.me.rw_operator.di.reservation.createclient.ClientSubcomponent;
import admin.draveren.me.rw_operator.di.reservation.step2.ReservationClientModule;
import admin.draveren.me.rw_operator.di.reservation.step2.ReservationClientModule_ProvideOldServicesFactory;
import admin.draveren.me.rw_operator.di.reservation.step2.ReservationClientModule_ProvideReservationStep2PresenterFactory;
import admin.draveren.me.rw_operator.di.reservation.step2.ReservationClientSubcomponent;
import admin.draveren.me.rw_operator.di.reservation.step3.ReservationServicesModule;
import admin.draveren.me.rw_operator.di.reservation.step3.ReservationServicesModule_ProvideClientFactory;
import admin.draveren.me.rw_operator.di.reservation.step3.ReservationServicesModule_ProvidePriceListsFactory;
import admin.draveren.me.rw_operator.di.reservation.step3.ReservationServicesModule_ProvideReservationServicesPresenterFactory;
import admin.draveren.me.rw_operator.di.reservation.step3.ReservationServicesModule_ProvideServicesFactory;
import admin.draveren.me.rw_operator.di.reservation.step3.ReservationServicesSubcomponent;
import admin.draveren.me.rw_operator.di.reservation.step3.employee_participation.ParticipationModule;
import admin.draveren.me.rw_operator.di.reservation.step3.employee_participation.ParticipationModule_ProvidePresenterFactory;
import admin.draveren.me.rw_operator.di.reservation.step3.employee_participation.ParticipationSubcomponent;
import admin.draveren.me.rw_operator.di.reservation.step4.ReservationEmployeesModule;
import admin.draveren.me.rw_operator.di.reservation.step4.ReservationEmployeesModule_ProvideEmployeesInteractorFactory;
import admin.draveren.me.rw_operator.di.reservation.step4.ReservationEmployeesModule_ProvideRegistrationStep4PresenterFactory;
import admin.draveren.me.rw_operator.di.reservation.step4.ReservationEmployeesModule_ProvideServicesCommentFactory;
import admin.draveren.me.rw_operator.di.reservation.step4.ReservationEmployeesSubcomponent;
import admin.draveren.me.rw_operator.di.reservation.step5.ReservationFinishModule;
import admin.draveren.me.rw_operator.di.reservation.step5.ReservationFinishModule_ProvideReservationFinishPresenterFactory;
import admin.draveren.me.rw_operator.di.reservation.step5.ReservationFinishModule_ProvideReservationInteractorFactory;
import admin.draveren.me.rw_operator.di.reservation.step5.ReservationFinishSubcomponent;
import admin.draveren.me.rw_operator.di.sync.SyncModule;
import admin.draveren.me.rw_operator.di.sync.SyncModule_ProvideSyncInteractorFactory;
import admin.draveren.me.rw_operator.di.sync.SyncSubcomponent;
import admin.draveren.me.rw_operator.di.taxiConfirmPayment.TaxiPaymentConfirmModule;
import admin.draveren.me.rw_operator.di.taxiConfirmPayment.TaxiPaymentConfirmModule_ProvideTaxiConfirmPaymentPresenterFactory;
import admin.draveren.me.rw_operator.di.taxiConfirmPayment.TaxiPaymentConfirmSubcomponent;
import admin.draveren.me.rw_operator.di.taxiDrivers.TaxiDriversModule;
import admin.draveren.me.rw_operator.di.taxiDrivers.TaxiDriversModule_ProvideTaxiDriversPresenterFactory;
import admin.draveren.me.rw_operator.di.taxiDrivers.TaxiDriversSubcomponent;
import admin.draveren.me.rw_operator.di.updatereservation.UpdateReservationModule;
import admin.draveren.me.rw_operator.di.updatereservation.UpdateReservationModule_ProvidePostFactory;
import admin.draveren.me.rw_operator.di.updatereservation.UpdateReservationModule_ProvideReservationDetailsPresenterFactory;
import admin.draveren.me.rw_operator.di.updatereservation.UpdateReservationModule_ProvideReservationFactory;
import admin.draveren.me.rw_operator.di.updatereservation.UpdateReservationModule_ProvideUpdateReservationInteractorFactory;
import admin.draveren.me.rw_operator.di.updatereservation.UpdateReservationSubcomponent;
import admin.draveren.me.rw_operator.view.base.BaseMvpActivity_MembersInjector;
import admin.draveren.me.rw_operator.view.base.BaseMvpFragment_MembersInjector;
import admin.draveren.me.rw_operator.view.drivers.TaxiDriversActivity;
import admin.draveren.me.rw_operator.view.drivers.TaxiDriversContract;
import admin.draveren.me.rw_operator.view.main.MainActivity;
import admin.draveren.me.rw_operator.view.main.MainContract;
import admin.draveren.me.rw_operator.view.main.chats.ChatsContract;
import admin.draveren.me.rw_operator.view.main.chats.ChatsFragment;
import admin.draveren.me.rw_operator.view.main.control_panel.ControlPanelContract;
import admin.draveren.me.rw_operator.view.main.control_panel.ControlPanelFragment;
import admin.draveren.me.rw_operator.view.main.free_print_position.FreePrintCheckContract;
import admin.draveren.me.rw_operator.view.main.free_print_position.FreePrintCheckFragment;
import admin.draveren.me.rw_operator.view.main.history.HistoryContract;
import admin.draveren.me.rw_operator.view.main.history.HistoryFragment;
import admin.draveren.me.rw_operator.view.main.history.tab.HistoryTabContract;
import admin.draveren.me.rw_operator.view.main.history.tab.HistoryTabFragment;
import admin.draveren.me.rw_operator.view.main.messages.MessagesContract;
import admin.draveren.me.rw_operator.view.main.messages.MessagesFragment;
import admin.draveren.me.rw_operator.view.main.operative_panel.PostsContract;
import admin.draveren.me.rw_operator.view.main.operative_panel.PostsFragment;
import admin.draveren.me.rw_operator.view.main.settings.SettingsFragment;
import admin.draveren.me.rw_operator.view.main.settings.SettingsFragment_MembersInjector;
import admin.draveren.me.rw_operator.view.main.statistics.cashshift.StatisticsCashShiftContract;
import admin.draveren.me.rw_operator.view.main.statistics.cashshift.StatisticsCashShiftFragment;
import admin.draveren.me.rw_operator.view.main.statistics.day.StatisticsDayContract;
import admin.draveren.me.rw_operator.view.main.statistics.day.StatisticsDayFragment;
import admin.draveren.me.rw_operator.view.organization.OrganizationActivity;
import admin.draveren.me.rw_operator.view.organization.OrganizationContract;
import admin.draveren.me.rw_operator.view.payment.TaxiConfirmPaymentActivity;
import admin.draveren.me.rw_operator.view.payment.TaxiConfirmPaymentContract;
import admin.draveren.me.rw_operator.view.print.CashShitRequestActivity;
import admin.draveren.me.rw_operator.view.print.CashShitRequestActivity_MembersInjector;
import admin.draveren.me.rw_operator.view.print.PrintCheckActivity;
import admin.draveren.me.rw_operator.view.print.PrintCheckActivity_MembersInjector;
import admin.draveren.me.rw_operator.view.print.RefundCheckActivity;
import admin.draveren.me.rw_operator.view.print.RefundCheckActivity_MembersInjector;
import admin.draveren.me.rw_operator.view.print.acquiring.AcquiringActivity;
import admin.draveren.me.rw_operator.view.print.acquiring.AcquiringContract;
import admin.draveren.me.rw_operator.view.print.payments.SelectPaymentServicesActivity;
import admin.draveren.me.rw_operator.view.print.payments.SelectPaymentServicesActivity_MembersInjector;
import admin.draveren.me.rw_operator.view.recognizenumber.RecognizeNumberActivity;
import admin.draveren.me.rw_operator.view.recognizenumber.RecognizeNumberContract;
import admin.draveren.me.rw_operator.view.reservationedit.FragmentAddManager;
import admin.draveren.me.rw_operator.view.reservationedit.ReservationActivity;
import admin.draveren.me.rw_operator.view.reservationedit.car_types_groups.CarTypesGroupsActivity;
import admin.draveren.me.rw_operator.view.reservationedit.car_types_groups.CarTypesGroupsActivity_MembersInjector;
import admin.draveren.me.rw_operator.view.reservationedit.client.ClientActivity;
import admin.draveren.me.rw_operator.view.reservationedit.client.ClientActivity_MembersInjector;
import admin.draveren.me.rw_operator.view.reservationedit.client.vehicle.brands.VehicleBrandActivity;
import admin.draveren.me.rw_operator.view.reservationedit.client.vehicle.brands.VehicleBrandActivity_MembersInjector;
import admin.draveren.me.rw_operator.view.reservationedit.client.vehicle.models.VehicleModelsActivity;
import admin.draveren.me.rw_operator.view.reservationedit.client.vehicle.models.VehicleModelsActivity_MembersInjector;
import admin.draveren.me.rw_operator.view.reservationedit.search.SearchActivity;
import admin.draveren.me.rw_operator.view.reservationedit.search.SearchActivity_MembersInjector;
import admin.draveren.me.rw_operator.view.reservationedit.services.ServicesActivity;
import admin.draveren.me.rw_operator.view.reservationedit.services.ServicesActivity_MembersInjector;
import admin.draveren.me.rw_operator.view.reservationedit.services.taxi.ServicesTaxiActivity;
import admin.draveren.me.rw_operator.view.reservationedit.services.taxi.ServicesTaxiActivity_MembersInjector;
import admin.draveren.me.rw_operator.view.reservationedit.serviceshistory.ServicesHistoryActivity;
import admin.draveren.me.rw_operator.view.reservationedit.serviceshistory.ServicesHistoryActivity_MembersInjector;
import admin.draveren.me.rw_operator.view.reservationedit.step1.ReservationClientContract;
import admin.draveren.me.rw_operator.view.reservationedit.step1.ReservationClientFragment;
import admin.draveren.me.rw_operator.view.reservationedit.step1.ReservationClientFragment_MembersInjector;
import admin.draveren.me.rw_operator.view.reservationedit.step2.ReservationServicesContract;
import admin.draveren.me.rw_operator.view.reservationedit.step2.ReservationServicesFragment;
import admin.draveren.me.rw_operator.view.reservationedit.step2.ReservationServicesFragment_MembersInjector;
import admin.draveren.me.rw_operator.view.reservationedit.step3.ReservationEmployeesContract;
import admin.draveren.me.rw_operator.view.reservationedit.step3.ReservationEmployeesFragment;
import admin.draveren.me.rw_operator.view.reservationedit.step3.ReservationEmployeesFragment_MembersInjector;
import admin.draveren.me.rw_operator.view.reservationedit.step3.employees_details.ParticipationActivity;
import admin.draveren.me.rw_operator.view.reservationedit.step3.employees_details.ParticipationContract;
import admin.draveren.me.rw_operator.view.reservationedit.step4.ReservationFinishContract;
import admin.draveren.me.rw_operator.view.reservationedit.step4.ReservationFinishFragment;
import admin.draveren.me.rw_operator.view.reservationsdetails.ReservationDetailsActivity;
import admin.draveren.me.rw_operator.view.reservationsdetails.ReservationDetailsContract;
import admin.draveren.me.rw_operator.view.sync.SyncActivity;
import admin.draveren.me.rw_operator.view.sync.SyncActivity_MembersInjector;

import android.content.Context;

import com.draveren.acquiring.api.connector.AcquiringConnector;
import com.draveren.acquiring.api.connector.AcquiringPaymentScreen;
import com.draveren.cashbox.api.connector.CashboxConnector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.ArrayList;
import java.util.Date;

import javax.inject.Provider;

/**
 * Root component. The private constructor runs initialize exactly once, and callers then use
 * getNetRepository, isCashboxDevice and the three plus methods. The inner subcomponent classes are
 * non-static, so each one sees the provider fields of the root instance that created it. Two roots
 * built separately therefore share no cached objects.
 */
public final class DaggerRepositoryComponent implements RepositoryComponent {
  /**
   * Kept for direct calls that skip the adapter classes: isCashboxDevice and the
   * session-repository injection in the taxi services screen both query it at call time.
   */
  private AppComponent appComponent;

  /**
   * Adapter over appComponent.appVersion(). It has no cache, so each get() asks AppComponent
   * again. In this component it feeds only the main presenter factory, which is itself cached.
   */
  private AppVersionProvider appVersionProvider;

  /**
   * Uncached adapter: every get() calls appComponent.sessionRepository() again. Whether callers
   * share one repository object therefore depends entirely on AppComponent, not on this class.
   */
  private SessionRepositoryProvider sessionRepositoryProvider;

  /**
   * Uncached Boolean adapter. Every cached object that receives it reads the flag when that
   * object's factory calls get(), not when this field is assigned.
   */
  private IsCashboxDeviceProvider isCashboxDeviceProvider;

  /**
   * Uncached adapter over AppComponent's cashbox connector. It is consumed by the main presenter
   * and the cashbox interactor factories.
   */
  private CashboxConnectorProvider cashboxConnectorProvider;

  /**
   * Uncached adapter over AppComponent's acquiring connector. It is used by the main presenter,
   * the cashbox interactor and the acquiring presenter factories.
   */
  private AcquiringConnectorProvider acquiringConnectorProvider;

  /**
   * Second uncached Boolean adapter, separate from the cashbox flag. It is passed only to the main
   * presenter and the cashbox interactor factories.
   */
  private IsCashboxAcquiringDeviceProvider isCashboxAcquiringDeviceProvider;

  /**
   * Android Context adapter. The network repository, database and update-reservation interactor
   * factories depend on it, so initialize must assign it before creating them.
   */
  private ContextProvider contextProvider;

  /**
   * Kept as the bare factory type rather than wrapped in DoubleCheck, so each get() calls the
   * ApiModule method again. In this component its only consumer is the network repository factory,
   * which is itself cached.
   */
  private ApiModule_ProvideApiV4Factory provideApiV4Provider;

  /**
   * Bare chat API factory, uncached like the one above. Its only consumer in this component is the
   * network repository factory.
   */
  private ApiModule_ProvideChatApiV4Factory provideChatApiV4Provider;

  /**
   * Cached ApiMapper, created at most once per root. It is handed only to the network repository
   * factory.
   */
  private Provider<ApiMapper> provideApiMapperProvider;

  /**
   * Cached NetworkRepository. getNetRepository and many subcomponent factories read this same
   * provider, so they all share one repository per root component.
   */
  private Provider<NetworkRepository> provideUserRepositoryNetworkProvider;

  /**
   * Cached DatabaseRw. All three DAO providers are built from it, so every DAO comes from one
   * database object.
   */
  private Provider<DatabaseRw> provideDatabaseProvider;

  /**
   * Cached cars DAO. It is read by the sync, main and settings factories.
   */
  private Provider<CarsDao> provideCarsDaoProvider;

  /**
   * Cached printable-documents DAO. It is shared by the sync, settings and cashbox interactor
   * factories.
   */
  private Provider<PrintableDocsDao> provideDocumentsDaoProvider;

  /**
   * Cached payment-destination DAO. It is used by the sync, settings, cashbox and taxi reservation
   * factories.
   */
  private Provider<PaymentDestinationDao> providePaymentDestinationProvider;

  /**
   * Cached CashboxInteractor at root scope. All four print-check activities and the
   * reservation-details interactor receive this one instance, as long as they are built from the
   * same root.
   */
  private Provider<CashboxInteractor> provideCashboxInteractorProvider;

  /**
   * Private: only Builder.build reaches this constructor, and only after it has checked or
   * defaulted every module.
   */
  private DaggerRepositoryComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point. Callers must pass apiModule and appComponent to the returned builder before
   * build(); the other three modules are optional.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each create(...) call captures the provider objects passed to it at that moment. A provider
   * must therefore be assigned before any factory that takes it; otherwise that factory would keep
   * a null reference and fail on its first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.appComponent = builder.appComponent;
    // Created first because the network repository and database factories below both take it as an
    // argument.
    this.contextProvider = new ContextProvider(builder.appComponent);
    // The two API factories stay unwrapped here, so only the network repository factory, which is
    // cached, decides how often they are called.
    this.provideApiV4Provider = ApiModule_ProvideApiV4Factory.create(builder.apiModule);
    this.provideChatApiV4Provider = ApiModule_ProvideChatApiV4Factory.create(builder.apiModule);
    // Wrapped in DoubleCheck so that, within this root, the mapper is created at most once.
    this.provideApiMapperProvider =
        DoubleCheck.provider(ApiModule_ProvideApiMapperFactory.create(builder.apiModule));
    // Must precede the network repository factory, which receives it as its last argument.
    this.sessionRepositoryProvider = new SessionRepositoryProvider(builder.appComponent);
    // Nothing is built at this point; the first get() builds the repository from context, both
    // APIs, the mapper and the session provider, and every later get() returns the cached object.
    this.provideUserRepositoryNetworkProvider =
        DoubleCheck.provider(
            NetRepositoryModule_ProvideUserRepositoryNetworkFactory.create(
                builder.netRepositoryModule,
                contextProvider,
                provideApiV4Provider,
                provideChatApiV4Provider,
                provideApiMapperProvider,
                sessionRepositoryProvider));
    // A single cached database whose provider is passed to each DAO factory. Moving it below those
    // factories would give them a null provider.
    this.provideDatabaseProvider =
        DoubleCheck.provider(
            DatabaseRepositoryModule_ProvideDatabaseFactory.create(
                builder.databaseRepositoryModule, contextProvider));
    // Each DAO is cached separately, but all of them call get() on the same cached database
    // provider, so they share one DatabaseRw.
    this.provideCarsDaoProvider =
        DoubleCheck.provider(
            DatabaseRepositoryModule_ProvideCarsDaoFactory.create(
                builder.databaseRepositoryModule, provideDatabaseProvider));
    this.provideDocumentsDaoProvider =
        DoubleCheck.provider(
            DatabaseRepositoryModule_ProvideDocumentsDaoFactory.create(
                builder.databaseRepositoryModule, provideDatabaseProvider));
    this.providePaymentDestinationProvider =
        DoubleCheck.provider(
            DatabaseRepositoryModule_ProvidePaymentDestinationFactory.create(
                builder.databaseRepositoryModule, provideDatabaseProvider));
    // These five adapters only wrap appComponent and read nothing at construction. They must still
    // be assigned before the cashbox interactor factory that captures them.
    this.isCashboxDeviceProvider = new IsCashboxDeviceProvider(builder.appComponent);
    this.appVersionProvider = new AppVersionProvider(builder.appComponent);
    this.cashboxConnectorProvider = new CashboxConnectorProvider(builder.appComponent);
    this.acquiringConnectorProvider = new AcquiringConnectorProvider(builder.appComponent);
    this.isCashboxAcquiringDeviceProvider =
        new IsCashboxAcquiringDeviceProvider(builder.appComponent);
    // Last step because it depends on eight providers created above: session, network, the two
    // document and payment DAOs, both connectors and both device flags. The interactor itself is
    // built lazily on first get().
    this.provideCashboxInteractorProvider =
        DoubleCheck.provider(
            CashboxSupportModule_ProvideCashboxInteractorFactory.create(
                builder.cashboxSupportModule,
                sessionRepositoryProvider,
                provideUserRepositoryNetworkProvider,
                provideDocumentsDaoProvider,
                providePaymentDestinationProvider,
                cashboxConnectorProvider,
                acquiringConnectorProvider,
                isCashboxDeviceProvider,
                isCashboxAcquiringDeviceProvider));
  }

  /**
   * Reads the flag straight from AppComponent on each call rather than through the adapter. It
   * yields the same value the adapter would at that moment.
   */
  @Override
  public boolean isCashboxDevice() {
    return appComponent.isCashboxDevice();
  }

  /**
   * The first call triggers the whole chain: context, both API factories, the mapper, the session
   * adapter and then the repository. Later calls return the cached instance.
   */
  @Override
  public NetworkRepository getNetRepository() {
    return provideUserRepositoryNetworkProvider.get();
  }

  /**
   * Each call returns a new subcomponent with its own cached SyncInteractor. A null module fails
   * inside the subcomponent's initialize with NullPointerException.
   */
  @Override
  public SyncSubcomponent plusSyncModule(SyncModule module) {
    return new SyncSubcomponentImpl(module);
  }

  /**
   * A new MainSubcomponentImpl per call, so two calls produce two separate MainInteractor and main
   * presenter instances. Root-level objects such as the network repository stay shared between
   * them.
   */
  @Override
  public MainSubcomponent plusMainModule(MainModule module) {
    return new MainSubcomponentImpl(module);
  }

  /**
   * A new print subcomponent per call. Each one has its own acquiring screen but shares the root's
   * single CashboxInteractor.
   */
  @Override
  public PrintCheckSubcomponent plusPrintModule(PrintCheckModule module) {
    return new PrintCheckSubcomponentImpl(module);
  }

  /**
   * Supplies the sync screen. Its single cached SyncInteractor draws on session, network, all
   * three DAOs and the cashbox device flag.
   */
  private final class SyncSubcomponentImpl implements SyncSubcomponent {
    private SyncModule syncModule;

    private Provider<SyncInteractor> provideSyncInteractorProvider;

    private SyncSubcomponentImpl(SyncModule syncModuleParam) {
      this.initialize(syncModuleParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SyncModule syncModuleParam) {
      // A null module throws NullPointerException here, before any provider is created.
      this.syncModule = Preconditions.checkNotNull(syncModuleParam);
      // The interactor is cached per subcomponent, so each activity injected from this
      // subcomponent receives the same SyncInteractor.
      this.provideSyncInteractorProvider =
          DoubleCheck.provider(
              SyncModule_ProvideSyncInteractorFactory.create(
                  syncModuleParam,
                  sessionRepositoryProvider,
                  provideUserRepositoryNetworkProvider,
                  provideCarsDaoProvider,
                  provideDocumentsDaoProvider,
                  providePaymentDestinationProvider,
                  isCashboxDeviceProvider));
    }

    @Override
    public void inject(SyncActivity syncActivity) {
      injectSyncActivity(syncActivity);
    }

    /**
     * Field injection through SyncActivity's members injector. The first injection triggers
     * creation of the interactor, plus the root network repository if that does not exist yet.
     */
    private SyncActivity injectSyncActivity(SyncActivity instance) {
      SyncActivity_MembersInjector.injectSyncInteractor(instance, provideSyncInteractorProvider.get());
      return instance;
    }
  }

  /**
   * Hub for the main flow. It caches three objects and creates builders for most screen
   * subcomponents. Because those builders are inner classes, the screens they build can reach this
   * instance's MainInteractor and posts interactor.
   */
  private final class MainSubcomponentImpl implements MainSubcomponent {
    private MainModule mainModule;

    /**
     * One MainInteractor per main subcomponent. It is injected into the main presenter, the
     * vehicle brand, vehicle model, services, services history and car-types-groups activities,
     * and the reservation client presenter.
     */
    private Provider<MainInteractor> provideMainInteractorProvider;

    /**
     * Cached main presenter. Every MainActivity injected from this subcomponent gets the same
     * presenter object.
     */
    private Provider<MainContract.Presenter> provideMainPresenterProvider;

    /**
     * ServicesLocationInteractor shared by the posts and calendar screen subcomponents built from
     * this hub. Those two screens therefore see the same interactor state.
     */
    private Provider<ServicesLocationInteractor> providePostsInteractorProvider;

    private MainSubcomponentImpl(MainModule mainModuleParam) {
      this.initialize(mainModuleParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final MainModule mainModuleParam) {
      // A null module throws NullPointerException before any provider is created.
      this.mainModule = Preconditions.checkNotNull(mainModuleParam);
      // Built from the network repository, the session adapter and the cars DAO. It must be
      // assigned before the presenter factory below, which captures it.
      this.provideMainInteractorProvider =
          DoubleCheck.provider(
              MainModule_ProvideMainInteractorFactory.create(
                  mainModuleParam,
                  provideUserRepositoryNetworkProvider,
                  sessionRepositoryProvider,
                  provideCarsDaoProvider));
      // The presenter combines the app version, the main interactor, both connectors and both
      // device flags. The flags are read from AppComponent when the presenter is first created,
      // not when the subcomponent is built.
      this.provideMainPresenterProvider =
          DoubleCheck.provider(
              MainModule_ProvideMainPresenterFactory.create(
                  mainModuleParam,
                  appVersionProvider,
                  provideMainInteractorProvider,
                  cashboxConnectorProvider,
                  acquiringConnectorProvider,
                  isCashboxDeviceProvider,
                  isCashboxAcquiringDeviceProvider));
      // Needs only session and network. It is created on first use by whichever of the posts or
      // calendar presenters asks first.
      this.providePostsInteractorProvider =
          DoubleCheck.provider(
              MainModule_ProvidePostsInteractorFactory.create(
                  mainModuleParam, sessionRepositoryProvider, provideUserRepositoryNetworkProvider));
    }

    @Override
    public void inject(MainActivity mainActivity) {
      injectMainActivity(mainActivity);
    }

    /**
     * This and the next three injections all hand the same cached MainInteractor to their
     * activities. A change to the interactor's state made in one activity is visible to the
     * others.
     */
    @Override
    public void inject(VehicleBrandActivity brandActivity) {
      injectVehicleBrandActivity(brandActivity);
    }

    @Override
    public void inject(VehicleModelsActivity modelsActivity) {
      injectVehicleModelsActivity(modelsActivity);
    }

    @Override
    public void inject(ServicesActivity servicesActivity) {
      injectServicesActivity(servicesActivity);
    }

    @Override
    public void inject(ServicesHistoryActivity servicesHistoryActivity) {
      injectServicesHistoryActivity(servicesHistoryActivity);
    }

    /**
     * Returns a fresh builder on each call. Its module is optional because build() falls back to a
     * default ClientModule.
     */
    @Override
    public ClientSubcomponent.Builder clientBuilder() {
      return new ClientSubcomponentBuilder();
    }

    /**
     * Chats builder. Its module is optional, and the chats subcomponent it yields can itself build
     * message subcomponents.
     */
    @Override
    public ChatsSubcomponent.Builder chatBuilder() {
      return new ChatsSubcomponentBuilder();
    }

    @Override
    public PostsSubcomponent.Builder postsBuilder() {
      return new PostsSubcomponentBuilder();
    }

    @Override
    public FreePrintSubcomponent.Builder freePrintCheckBuilder() {
      return new FreePrintSubcomponentBuilder();
    }

    /**
     * History builder, module optional. Each build() yields a new HistoryInteractor shared by that
     * subcomponent's fragments.
     */
    @Override
    public HistorySubcomponent.Builder historyBuilder() {
      return new HistorySubcomponentBuilder();
    }

    @Override
    public CalendarSubcomponent.Builder controlPanelBuilder() {
      return new CalendarSubcomponentBuilder();
    }

    @Override
    public SearchSubcomponent.Builder searchBuilder() {
      return new SearchSubcomponentBuilder();
    }

    @Override
    public RecognizeSubcomponent.Builder recognizeBuilder() {
      return new RecognizeSubcomponentBuilder();
    }

    /**
     * The reservation builder's build() throws IllegalStateException unless module(...) was called
     * first, because ReservationModule supplies the flow's data.
     */
    @Override
    public ReservationSubcomponent.Builder reservationBuilder() {
      return new ReservationSubcomponentBuilder();
    }

    /**
     * The taxi services builder also requires module(...) before build(), otherwise build() throws
     * IllegalStateException.
     */
    @Override
    public ServicesTaxiSubcomponent.Builder servicesTaxiBuilder() {
      return new ServicesTaxiSubcomponentBuilder();
    }

    @Override
    public StatisticsSubcomponent.Builder statisticsBuilder() {
      return new StatisticsSubcomponentBuilder();
    }

    /**
     * The update-reservation builder requires its module too; build() without it throws
     * IllegalStateException.
     */
    @Override
    public UpdateReservationSubcomponent.Builder updateReservationBuilder() {
      return new UpdateReservationSubcomponentBuilder();
    }

    @Override
    public SettingsSubcomponent.Builder settingsBuilder() {
      return new SettingsSubcomponentBuilder();
    }

    /**
     * The taxi drivers builder requires module(...) before build().
     */
    @Override
    public TaxiDriversSubcomponent.Builder taxiDriversBuilder() {
      return new TaxiDriversSubcomponentBuilder();
    }

    @Override
    public AcquiringSubcomponent.Builder acquiringBuilder() {
      return new AcquiringSubcomponentBuilder();
    }

    @Override
    public OrganizationSubcomponent.Builder organizationBuilder() {
      return new OrganizationSubcomponentBuilder();
    }

    /**
     * Injects through the shared base-activity injector. Because the presenter is cached, an
     * activity recreated and injected again from the same subcomponent receives the same presenter
     * instance.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      BaseMvpActivity_MembersInjector.injectPresenter(
          instance, provideMainPresenterProvider.get());
      return instance;
    }

    /**
     * Sets only the MainInteractor. The first of these injections to run creates it from network,
     * session and cars DAO.
     */
    private VehicleBrandActivity injectVehicleBrandActivity(VehicleBrandActivity instance) {
      VehicleBrandActivity_MembersInjector.injectMainInteractor(
          instance, provideMainInteractorProvider.get());
      return instance;
    }

    private VehicleModelsActivity injectVehicleModelsActivity(VehicleModelsActivity instance) {
      VehicleModelsActivity_MembersInjector.injectMainInteractor(
          instance, provideMainInteractorProvider.get());
      return instance;
    }

    private ServicesActivity injectServicesActivity(ServicesActivity instance) {
      ServicesActivity_MembersInjector.injectMainInteractor(
          instance, provideMainInteractorProvider.get());
      return instance;
    }

    private ServicesHistoryActivity injectServicesHistoryActivity(ServicesHistoryActivity instance) {
      ServicesHistoryActivity_MembersInjector.injectMainInteractor(
          instance, provideMainInteractorProvider.get());
      return instance;
    }

    /**
     * Client screen subcomponent with a single cached ClientInteractor.
     */
    private final class ClientSubcomponentImpl implements ClientSubcomponent {
      private Provider<ClientInteractor> provideClientInteractorProvider;

      private ClientSubcomponentImpl(ClientSubcomponentBuilder builder) {
        this.initialize(builder);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final ClientSubcomponentBuilder builder) {
        // The only dependency is the root network repository, so client operations go through the
        // same repository the rest of the app uses.
        this.provideClientInteractorProvider =
            DoubleCheck.provider(
                ClientModule_ProvideClientInteractorFactory.create(
                    builder.clientModule, provideUserRepositoryNetworkProvider));
      }

      @Override
      public void inject(ClientActivity clientActivity) {
        injectClientActivity(clientActivity);
      }

      /**
       * Each ClientActivity injected from this subcomponent receives the same ClientInteractor.
       */
      private ClientActivity injectClientActivity(ClientActivity instance) {
        ClientActivity_MembersInjector.injectClientInteractor(
            instance, provideClientInteractorProvider.get());
        return instance;
      }
    }

    /**
     * Builder that treats its module as optional.
     */
    private final class ClientSubcomponentBuilder implements ClientSubcomponent.Builder {
      private ClientModule clientModule;

      @Override
      public ClientSubcomponent build() {
        // With no module set, build() creates a default ClientModule. Calling module(null) fails
        // earlier with NullPointerException, and a second module(...) call replaces the first.
        if (clientModule == null) {
          this.clientModule = new ClientModule();
        }
        return new ClientSubcomponentImpl(this);
      }

      @Override
      public ClientSubcomponentBuilder module(ClientModule clientModule) {
        this.clientModule = Preconditions.checkNotNull(clientModule);
        return this;
      }
    }

    /**
     * Chats screen subcomponent. The message subcomponent nested inside it shares the root's
     * session and network providers.
     */
    private final class ChatsSubcomponentImpl implements ChatsSubcomponent {
      private Provider<ChatsContract.Presenter> provideChatsPresenterProvider;

      private ChatsSubcomponentImpl(ChatsSubcomponentBuilder builder) {
        this.initialize(builder);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final ChatsSubcomponentBuilder builder) {
        // The chats presenter is built from session and network and cached per chats subcomponent.
        this.provideChatsPresenterProvider =
            DoubleCheck.provider(
                ChatsModule_ProvideChatsPresenterFactory.create(
                    builder.chatsModule, sessionRepositoryProvider, provideUserRepositoryNetworkProvider));
      }

      @Override
      public void inject(ChatsFragment chatsFragment) {
        injectChatsFragment(chatsFragment);
      }

      /**
       * Each call returns a new message builder, and each message subcomponent built from it holds
       * its own messages presenter.
       */
      @Override
      public MessageSubcomponent.Builder messageBuilder() {
        return new MessageSubcomponentBuilder();
      }

      private ChatsFragment injectChatsFragment(ChatsFragment instance) {
        BaseMvpFragment_MembersInjector.injectPresenter(
            instance, provideChatsPresenterProvider.get());
        return instance;
      }

      /**
       * Message screen subcomponent, nested so that it could also read chats-level providers. Its
       * own presenter uses only root providers.
       */
      private final class MessageSubcomponentImpl implements MessageSubcomponent {
        private Provider<MessagesContract.Presenter> provideMessagesPresenterProvider;

        private MessageSubcomponentImpl(MessageSubcomponentBuilder builder) {
          this.initialize(builder);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final MessageSubcomponentBuilder builder) {
          // One messages presenter per message subcomponent. Building another message subcomponent
          // gives a separate presenter.
          this.provideMessagesPresenterProvider =
              DoubleCheck.provider(
                  MessagesModule_ProvideMessagesPresenterFactory.create(
                      builder.messagesModule,
                      sessionRepositoryProvider,
                      provideUserRepositoryNetworkProvider));
        }

        @Override
        public void inject(MessagesFragment messagesFragment) {
          injectMessagesFragment(messagesFragment);
        }

        private MessagesFragment injectMessagesFragment(MessagesFragment instance) {
          BaseMvpFragment_MembersInjector.injectPresenter(
              instance, provideMessagesPresenterProvider.get());
          return instance;
        }
      }

      private final class MessageSubcomponentBuilder implements MessageSubcomponent.Builder {
        private MessagesModule messagesModule;

        @Override
        public MessageSubcomponent build() {
          // With no module set, build() creates a default MessagesModule.
          if (messagesModule == null) {
            this.messagesModule = new MessagesModule();
          }
          return new MessageSubcomponentImpl(this);
        }

        @Override
        public MessageSubcomponentBuilder module(MessagesModule messagesModule) {
          this.messagesModule = Preconditions.checkNotNull(messagesModule);
          return this;
        }
      }
    }

    private final class ChatsSubcomponentBuilder implements ChatsSubcomponent.Builder {
      private ChatsModule chatsModule;

      @Override
      public ChatsSubcomponent build() {
        // With no module set, build() creates a default ChatsModule.
        if (chatsModule == null) {
          this.chatsModule = new ChatsModule();
        }
        return new ChatsSubcomponentImpl(this);
      }

      @Override
      public ChatsSubcomponentBuilder module(ChatsModule chatsModule) {
        this.chatsModule = Preconditions.checkNotNull(chatsModule);
        return this;
      }
    }

    /**
     * Posts screen. Its presenter reuses the main hub's ServicesLocationInteractor rather than
     * creating its own.
     */
    private final class PostsSubcomponentImpl implements PostsSubcomponent {
      private Provider<PostsContract.Presenter> providePresenterProvider;

      private PostsSubcomponentImpl(PostsSubcomponentBuilder builder) {
        this.initialize(builder);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final PostsSubcomponentBuilder builder) {
        // The presenter takes the enclosing hub's posts interactor and the cashbox device flag.
        // The flag is read once, when the presenter is first created.
        this.providePresenterProvider =
            DoubleCheck.provider(
                PostsModule_ProvidePresenterFactory.create(
                    builder.postsModule,
                    providePostsInteractorProvider,
                    isCashboxDeviceProvider));
      }

      @Override
      public void inject(PostsFragment postsFragment) {
        injectPostsFragment(postsFragment);
      }

      private PostsFragment injectPostsFragment(PostsFragment instance) {
        BaseMvpFragment_MembersInjector.injectPresenter(instance, providePresenterProvider.get());
        return instance;
      }
    }

    private final class PostsSubcomponentBuilder implements PostsSubcomponent.Builder {
      private PostsModule postsModule;

      @Override
      public PostsSubcomponent build() {
        // With no module set, build() creates a default PostsModule.
        if (postsModule == null) {
          this.postsModule = new PostsModule();
        }
        return new PostsSubcomponentImpl(this);
      }

      @Override
      public PostsSubcomponentBuilder module(PostsModule postsModule) {
        this.postsModule = Preconditions.checkNotNull(postsModule);
        return this;
      }
    }

    /**
     * Free-print screen. Its presenter factory receives only the module, with no repository or
     * interactor.
     */
    private final class FreePrintSubcomponentImpl implements FreePrintSubcomponent {
      private Provider<FreePrintCheckContract.Presenter> provideFreePrintCheckPresenterProvider;

      private FreePrintSubcomponentImpl(FreePrintSubcomponentBuilder builder) {
        this.initialize(builder);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final FreePrintSubcomponentBuilder builder) {
        this.provideFreePrintCheckPresenterProvider =
            DoubleCheck.provider(
                FreePrintModule_ProvideFreePrintCheckPresenterFactory.create(builder.freePrintModule));
      }

      @Override
      public void inject(FreePrintCheckFragment freePrintCheckFragment) {
        injectFreePrintCheckFragment(freePrintCheckFragment);
      }

      private FreePrintCheckFragment injectFreePrintCheckFragment(FreePrintCheckFragment instance) {
        BaseMvpFragment_MembersInjector.injectPresenter(
            instance, provideFreePrintCheckPresenterProvider.get());
        return instance;
      }
    }

    private final class FreePrintSubcomponentBuilder implements FreePrintSubcomponent.Builder {
      private FreePrintModule freePrintModule;

      @Override
      public FreePrintSubcomponent build() {
        // With no module set, build() creates a default FreePrintModule.
        if (freePrintModule == null) {
          this.freePrintModule = new FreePrintModule();
        }
        return new FreePrintSubcomponentImpl(this);
      }

      @Override
      public FreePrintSubcomponentBuilder module(FreePrintModule freePrintModule) {
        this.freePrintModule = Preconditions.checkNotNull(freePrintModule);
        return this;
      }
    }

    /**
     * History screens with two lifetimes. The HistoryFragment presenter and the interactor are
     * cached per subcomponent, but each tab fragment gets a presenter of its own.
     */
    private final class HistorySubcomponentImpl implements HistorySubcomponent {
      private HistoryModule historyModule;

      /**
       * Cached presenter for the outer HistoryFragment. Its factory takes only the module.
       */
      private Provider<HistoryContract.Presenter> providePresenterProvider;

      /**
       * Cached interactor built from session and network. It is shared by every tab presenter
       * created through getPresenter.
       */
      private Provider<HistoryInteractor> provideHistoryInteractorProvider;

      private HistorySubcomponentImpl(HistorySubcomponentBuilder builder) {
        this.initialize(builder);
      }

      /**
       * Calls the module method directly on every call, with no caching. For example, injecting
       * three tab fragments from one subcomponent creates three tab presenters but only one
       * HistoryInteractor.
       */
      private HistoryTabContract.Presenter getPresenter() {
        return HistoryModule_ProvideHistoryTabPresenterFactory.proxyProvideHistoryTabPresenter(
            historyModule, provideHistoryInteractorProvider.get());
      }

      @SuppressWarnings("unchecked")
      private void initialize(final HistorySubcomponentBuilder builder) {
        // The provider factories receive builder.historyModule directly. The historyModule field
        // is read only by getPresenter, which runs after initialize returns, so assigning it after
        // this line is enough.
        this.providePresenterProvider =
            DoubleCheck.provider(
                HistoryModule_ProvidePresenterFactory.create(builder.historyModule));
        this.historyModule = builder.historyModule;
        this.provideHistoryInteractorProvider =
            DoubleCheck.provider(
                HistoryModule_ProvideHistoryInteractorFactory.create(
                    builder.historyModule,
                    sessionRepositoryProvider,
                    provideUserRepositoryNetworkProvider));
      }

      @Override
      public void inject(HistoryFragment historyFragment) {
        injectHistoryFragment(historyFragment);
      }

      @Override
      public void inject(HistoryTabFragment historyTabFragment) {
        injectHistoryTabFragment(historyTabFragment);
      }

      private HistoryFragment injectHistoryFragment(HistoryFragment instance) {
        BaseMvpFragment_MembersInjector.injectPresenter(instance, providePresenterProvider.get());
        return instance;
      }

      /**
       * Uses the uncached getPresenter, so two tabs never share a presenter even when they share
       * the interactor.
       */
      private HistoryTabFragment injectHistoryTabFragment(HistoryTabFragment instance) {
        BaseMvpFragment_MembersInjector.injectPresenter(instance, getPresenter());
        return instance;
      }
    }

    private final class HistorySubcomponentBuilder implements HistorySubcomponent.Builder {
      private HistoryModule historyModule;

      @Override
      public HistorySubcomponent build() {
        // With no module set, build() creates a default HistoryModule.
        if (historyModule == null) {
          this.historyModule = new HistoryModule();
        }
        return new HistorySubcomponentImpl(this);
      }

      @Override
      public HistorySubcomponentBuilder module(HistoryModule historyModule) {
        this.historyModule = Preconditions.checkNotNull(historyModule);
        return this;
      }
    }

    /**
     * Control-panel screen built through controlPanelBuilder. Its presenter reuses the hub's
     * ServicesLocationInteractor, so it shares that interactor with the posts screen.
     */
    private final class CalendarSubcomponentImpl implements CalendarSubcomponent {
      private Provider<ControlPanelContract.Presenter> provideCalendarPresenterProvider;

      private CalendarSubcomponentImpl(CalendarSubcomponentBuilder builder) {
        this.initialize(builder);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final CalendarSubcomponentBuilder builder) {
        // Captures the enclosing hub's posts interactor provider. Whichever of the posts or
        // control-panel presenters is created first triggers creation of the shared interactor.
        this.provideCalendarPresenterProvider =
            DoubleCheck.provider(
                CalendarModule_ProvideCalendarPresenterFactory.create(
                    builder.calendarModule, providePostsInteractorProvider));
      }

      @Override
      public void inject(ControlPanelFragment calendarFragment) {
        injectControlPanelFragment(calendarFragment);
      }

      private ControlPanelFragment injectControlPanelFragment(ControlPanelFragment instance) {
        BaseMvpFragment_MembersInjector.injectPresenter(
            instance, provideCalendarPresenterProvider.get());
        return instance;
      }
    }

    private final class CalendarSubcomponentBuilder implements CalendarSubcomponent.Builder {
      private CalendarModule calendarModule;

      @Override
      public CalendarSubcomponent build() {
        // With no module set, build() creates a default CalendarModule.
        if (calendarModule == null) {
          this.calendarModule = new CalendarModule();
        }
        return new CalendarSubcomponentImpl(this);
      }

      @Override
      public CalendarSubcomponentBuilder module(CalendarModule calendarModule) {
        this.calendarModule = Preconditions.checkNotNull(calendarModule);
        return this;
      }
    }

    /**
     * Search screen. Inside this class the name providePostsInteractorProvider refers to its own
     * SearchInteractor field, which hides the hub field of the same name.
     */
    private final class SearchSubcomponentImpl implements SearchSubcomponent {
      private Provider<SearchInteractor> providePostsInteractorProvider;

      private SearchSubcomponentImpl(SearchSubcomponentBuilder builder) {
        this.initialize(builder);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final SearchSubcomponentBuilder builder) {
        // The search interactor is built from session and network and cached per search
        // subcomponent.
        this.providePostsInteractorProvider =
            DoubleCheck.provider(
                SearchModule_ProvidePostsInteractorFactory.create(
                    builder.searchModule,
                    sessionRepositoryProvider,
                    provideUserRepositoryNetworkProvider));
      }

      @Override
      public void inject(SearchActivity searchActivity) {
        injectSearchActivity(searchActivity);
      }

      /**
       * The activity receives the cached search interactor rather than a presenter.
       */
      private SearchActivity injectSearchActivity(SearchActivity instance) {
        SearchActivity_MembersInjector.injectSearchInteractor(
            instance, providePostsInteractorProvider.get());
        return instance;
      }
    }

    private final class SearchSubcomponentBuilder implements SearchSubcomponent.Builder {
      private SearchModule searchModule;

      @Override
      public SearchSubcomponent build() {
        // With no module set, build() creates a default SearchModule.
        if (searchModule == null) {
          this.searchModule = new SearchModule();
        }
        return new SearchSubcomponentImpl(this);
      }

      @Override
      public SearchSubcomponentBuilder module(SearchModule searchModule) {
        this.searchModule = Preconditions.checkNotNull(searchModule);
        return this;
      }
    }

    /**
     * Recognize-number screen, where a cached presenter wraps a cached interactor.
     */
    private final class RecognizeSubcomponentImpl implements RecognizeSubcomponent {
      private Provider<RecognizeInteractor> provideInteractorProvider;

      private Provider<RecognizeNumberContract.Presenter> providePresenterProvider;

      private RecognizeSubcomponentImpl(RecognizeSubcomponentBuilder builder) {
        this.initialize(builder);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final RecognizeSubcomponentBuilder builder) {
        // The interactor is assigned first because the presenter factory below captures this
        // provider.
        this.provideInteractorProvider =
            DoubleCheck.provider(
                RecognizeModule_ProvideInteractorFactory.create(
                    builder.recognizeModule,
                    sessionRepositoryProvider,
                    provideUserRepositoryNetworkProvider));
        // One presenter per subcomponent. It reuses the same RecognizeInteractor instance that any
        // other consumer of this subcomponent would get.
        this.providePresenterProvider =
            DoubleCheck.provider(
                RecognizeModule_ProvidePresenterFactory.create(
                    builder.recognizeModule, provideInteractorProvider));
      }

      @Override
      public void inject(RecognizeNumberActivity recognizeNumberActivity) {
        injectRecognizeNumberActivity(recognizeNumberActivity);
      }

      private RecognizeNumberActivity injectRecognizeNumberActivity(RecognizeNumberActivity instance) {
        BaseMvpActivity_MembersInjector.injectPresenter(
            instance, providePresenterProvider.get());
        return instance;
      }
    }

    private final class RecognizeSubcomponentBuilder implements RecognizeSubcomponent.Builder {
      private RecognizeModule recognizeModule;

      @Override
      public RecognizeSubcomponent build() {
        // With no module set, build() creates a default RecognizeModule.
        if (recognizeModule == null) {
          this.recognizeModule = new RecognizeModule();
        }
        return new RecognizeSubcomponentImpl(this);
      }

      @Override
      public RecognizeSubcomponentBuilder module(RecognizeModule recognizeModule) {
        this.recognizeModule = Preconditions.checkNotNull(recognizeModule);
        return this;
      }
    }

    /**
     * Root of the reservation flow. It caches six values taken from ReservationModule, and the
     * nested step subcomponents read them as shared state, so every step built from one instance
     * works on the same reservation objects.
     */
    private final class ReservationSubcomponentImpl implements ReservationSubcomponent {
      /**
       * Recognized photos, cached so that the client-step presenter and the finish-step interactor
       * receive the same list.
       */
      private Provider<ArrayList<PhotoDto>> provideRecognizedPhotosProvider;

      /**
       * Cached full reservation. It feeds the old-services provider and the services, employees
       * and finish steps, so each of them sees one shared object.
       */
      private Provider<ReservationFullDto> provideReservationFullProvider;

      /**
       * Cached FragmentAddManager injected into the client, services and employees fragments. All
       * steps built from this flow therefore use the same manager.
       */
      private Provider<FragmentAddManager> provideFragmentAddManagerProvider;

      /**
       * Cached selected service lane, read only by the finish presenter.
       */
      private Provider<ServiceLaneDto> providePostProvider;

      /**
       * Cached Date, read only by the finish presenter.
       */
      private Provider<Date> provideTimeProvider;

      /**
       * Cached list of service lanes, passed only to the finish presenter.
       */
      private Provider<ArrayList<ServiceLaneDto>> providePostsProvider;

      private ReservationSubcomponentImpl(ReservationSubcomponentBuilder builder) {
        this.initialize(builder);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final ReservationSubcomponentBuilder builder) {
        // Each value comes from the module alone, so these six providers can be created in any
        // order. Nested steps capture them later when their builders run.
        this.provideRecognizedPhotosProvider =
            DoubleCheck.provider(
                ReservationModule_ProvideRecognizedPhotosFactory.create(builder.reservationModule));
        this.provideReservationFullProvider =
            DoubleCheck.provider(
                ReservationModule_ProvideReservationFullFactory.create(builder.reservationModule));
        this.provideFragmentAddManagerProvider =
            DoubleCheck.provider(
                ReservationModule_ProvideFragmentAddManagerFactory.create(builder.reservationModule));
        this.providePostProvider =
            DoubleCheck.provider(ReservationModule_ProvidePostFactory.create(builder.reservationModule));
        this.provideTimeProvider =
            DoubleCheck.provider(ReservationModule_ProvideTimeFactory.create(builder.reservationModule));
        this.providePostsProvider =
            DoubleCheck.provider(
                ReservationModule_ProvidePostsFactory.create(builder.reservationModule));
      }

      @Override
      public void inject(ReservationActivity reservationActivity) {  }

      @Override
      public void inject(CarTypesGroupsActivity carTypesGroupsActivity) {
        injectCarTypesGroupsActivity(carTypesGroupsActivity);
      }

      /**
       * The car-types-groups activity takes the enclosing main hub's MainInteractor, not anything
       * reservation-specific.
       */
      private CarTypesGroupsActivity injectCarTypesGroupsActivity(CarTypesGroupsActivity instance) {
        CarTypesGroupsActivity_MembersInjector.injectMainInteractor(
            instance, provideMainInteractorProvider.get());
        return instance;
      }

      /**
       * Step builder. ReservationClientModule is mandatory, and build() throws
       * IllegalStateException without it.
       */
      @Override
      public ReservationClientSubcomponent.Builder reservationClientSubcomponent() {
        return new ReservationClientSubcomponentBuilder();
      }

      /**
       * Client step of the reservation flow. It caches the old-services list that all later steps
       * share.
       */
      private final class ReservationClientSubcomponentImpl
          implements ReservationClientSubcomponent {
        /**
         * Old services derived from the cached full reservation. The services, employees,
         * participation and finish steps all receive this provider.
         */
        private Provider<ArrayList<WashServiceDto>> provideOldServicesProvider;

        private Provider<ReservationClientContract.Presenter> provideReservationStep2PresenterProvider;

        private ReservationClientSubcomponentImpl(ReservationClientSubcomponentBuilder builder) {
          this.initialize(builder);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final ReservationClientSubcomponentBuilder builder) {
          // Must be assigned before the presenter factory below, which captures it.
          this.provideOldServicesProvider =
              DoubleCheck.provider(
                  ReservationClientModule_ProvideOldServicesFactory.create(
                      builder.reservationClientModule, provideReservationFullProvider));
          // The presenter combines the hub's MainInteractor, the recognized photos and the old
          // services. It is created on first injection and reused for that client subcomponent.
          this.provideReservationStep2PresenterProvider =
              DoubleCheck.provider(
                  ReservationClientModule_ProvideReservationStep2PresenterFactory.create(
                      builder.reservationClientModule,
                      provideMainInteractorProvider,
                      provideRecognizedPhotosProvider,
                      provideOldServicesProvider));
        }

        @Override
        public void inject(ReservationClientFragment reservationClientFragment) {
          injectReservationClientFragment(reservationClientFragment);
        }

        /**
         * Sets two members: the cached presenter and the flow-wide FragmentAddManager, which is
         * the same instance the later step fragments receive.
         */
        private ReservationClientFragment injectReservationClientFragment(
            ReservationClientFragment instance) {
          BaseMvpFragment_MembersInjector.injectPresenter(
              instance, provideReservationStep2PresenterProvider.get());
          ReservationClientFragment_MembersInjector.injectFragmentAddManager(
              instance, provideFragmentAddManagerProvider.get());
          return instance;
        }

        /**
         * Next-step builder. ReservationServicesModule is mandatory.
         */
        @Override
        public ReservationServicesSubcomponent.Builder reservationServicesSubcomponent() {
          return new ReservationServicesSubcomponentBuilder();
        }

        /**
         * Services step. It caches the client, the price lists and the ServicesInteractor, which
         * the finish step reads later.
         */
        private final class ReservationServicesSubcomponentImpl
            implements ReservationServicesSubcomponent {
          /**
           * Cached client taken from the module. Both the services presenter and the finish
           * interactor and presenter use it.
           */
          private Provider<ClientDto> provideClientProvider;

          /**
           * Cached ServicesInteractor built from network and session. It is reused by the finish
           * presenter through the nested classes.
           */
          private Provider<ServicesInteractor> provideServicesProvider;

          private Provider<ArrayList<PriceListDto>> providePriceListsProvider;

          private Provider<ReservationServicesContract.Presenter>
              provideReservationServicesPresenterProvider;

          private ReservationServicesSubcomponentImpl(
              ReservationServicesSubcomponentBuilder builder) {
            this.initialize(builder);
          }

          @SuppressWarnings("unchecked")
          private void initialize(final ReservationServicesSubcomponentBuilder builder) {
            // The three plain providers are assigned before the presenter factory, which captures
            // all of them.
            this.provideServicesProvider =
                DoubleCheck.provider(
                    ReservationServicesModule_ProvideServicesFactory.create(
                        builder.reservationServicesModule,
                        provideUserRepositoryNetworkProvider,
                        sessionRepositoryProvider));
            this.provideClientProvider =
                DoubleCheck.provider(
                    ReservationServicesModule_ProvideClientFactory.create(
                        builder.reservationServicesModule));
            this.providePriceListsProvider =
                DoubleCheck.provider(
                    ReservationServicesModule_ProvidePriceListsFactory.create(
                        builder.reservationServicesModule));
            // The presenter joins session, services interactor, full reservation, old services,
            // client and price lists. The last three come from outer steps or this one, so all of
            // them must already be assigned.
            this.provideReservationServicesPresenterProvider =
                DoubleCheck.provider(
                    ReservationServicesModule_ProvideReservationServicesPresenterFactory.create(
                        builder.reservationServicesModule,
                        sessionRepositoryProvider,
                        provideServicesProvider,
                        provideReservationFullProvider,
                        provideOldServicesProvider,
                        provideClientProvider,
                        providePriceListsProvider));
          }

          @Override
          public void inject(ReservationServicesFragment reservationServicesFragment) {
            injectReservationServicesFragment(reservationServicesFragment);
          }

          /**
           * As in the client step, it injects the presenter and the shared FragmentAddManager.
           */
          private ReservationServicesFragment injectReservationServicesFragment(
              ReservationServicesFragment instance) {
            BaseMvpFragment_MembersInjector.injectPresenter(
                instance, provideReservationServicesPresenterProvider.get());
            ReservationServicesFragment_MembersInjector.injectFragmentAddManager(
                instance, provideFragmentAddManagerProvider.get());
            return instance;
          }

          /**
           * Employees-step builder. ReservationEmployeesModule is mandatory.
           */
          @Override
          public ReservationEmployeesSubcomponent.Builder reservationEmployeesSubcomponent() {
            return new ReservationEmployeesSubcomponentBuilder();
          }

          /**
           * Employees step. From here the participation and finish subcomponents can be built, and
           * both reuse this step's cached objects.
           */
          private final class ReservationEmployeesSubcomponentImpl
              implements ReservationEmployeesSubcomponent {
            private Provider<ReservationEmployeesContract.Presenter>
                provideRegistrationStep4PresenterProvider;

            /**
             * Built from network, old services and full reservation. It is shared by this step's
             * presenter and the participation presenter.
             */
            private Provider<EmployeesInteractor> provideEmployeesInteractorProvider;

            /**
             * Cached String from the module. The finish presenter is its only consumer.
             */
            private Provider<String> provideServicesCommentProvider;

            private ReservationEmployeesSubcomponentImpl(
                ReservationEmployeesSubcomponentBuilder builder) {
              this.initialize(builder);
            }

            @SuppressWarnings("unchecked")
            private void initialize(final ReservationEmployeesSubcomponentBuilder builder) {
              // Assigned before the presenter and before any participation subcomponent, both of
              // which capture this provider.
              this.provideEmployeesInteractorProvider =
                  DoubleCheck.provider(
                      ReservationEmployeesModule_ProvideEmployeesInteractorFactory.create(
                          builder.reservationEmployeesModule,
                          provideUserRepositoryNetworkProvider,
                          provideOldServicesProvider,
                          provideReservationFullProvider));
              // The employees presenter uses the employees interactor and the shared full
              // reservation.
              this.provideRegistrationStep4PresenterProvider =
                  DoubleCheck.provider(
                      ReservationEmployeesModule_ProvideRegistrationStep4PresenterFactory.create(
                          builder.reservationEmployeesModule,
                          provideEmployeesInteractorProvider,
                          provideReservationFullProvider));
              // Assigned last, which is enough because only the finish subcomponent reads it, and
              // that can be built only after this initialize returns.
              this.provideServicesCommentProvider =
                  DoubleCheck.provider(
                      ReservationEmployeesModule_ProvideServicesCommentFactory.create(
                          builder.reservationEmployeesModule));
            }

            @Override
            public void inject(ReservationEmployeesFragment reservationEmployeesFragment) {
              injectReservationEmployeesFragment(reservationEmployeesFragment);
            }

            /**
             * Injects the cached presenter and the flow-wide FragmentAddManager.
             */
            private ReservationEmployeesFragment injectReservationEmployeesFragment(
                ReservationEmployeesFragment instance) {
              BaseMvpFragment_MembersInjector.injectPresenter(
                  instance, provideRegistrationStep4PresenterProvider.get());
              ReservationEmployeesFragment_MembersInjector.injectFragmentAddManager(
                  instance, provideFragmentAddManagerProvider.get());
              return instance;
            }

            /**
             * Each call gives a new participation builder, whose build() requires a
             * ParticipationModule.
             */
            @Override
            public ParticipationSubcomponent.Builder participationSubcomponentBuilder() {
              return new ParticipationSubcomponentBuilder();
            }

            /**
             * Participation activity. Its presenter reuses the employees step's interactor, so
             * changes made through it are seen by that step.
             */
            private final class ParticipationSubcomponentImpl
                implements ParticipationSubcomponent {
              private Provider<ParticipationContract.Presenter> providePresenterProvider;

              private ParticipationSubcomponentImpl(ParticipationSubcomponentBuilder builder) {
                this.initialize(builder);
              }

              @SuppressWarnings("unchecked")
              private void initialize(final ParticipationSubcomponentBuilder builder) {
                // Combines the employees interactor, the old services and the root session. It is
                // cached per participation subcomponent.
                this.providePresenterProvider =
                    DoubleCheck.provider(
                        ParticipationModule_ProvidePresenterFactory.create(
                            builder.participationModule,
                            provideEmployeesInteractorProvider,
                            provideOldServicesProvider,
                            sessionRepositoryProvider));
              }

              @Override
              public void inject(ParticipationActivity participationActivity) {
                injectParticipationActivity(participationActivity);
              }

              private ParticipationActivity injectParticipationActivity(
                  ParticipationActivity instance) {
                BaseMvpActivity_MembersInjector.injectPresenter(
                    instance, providePresenterProvider.get());
                return instance;
              }
            }

            private final class ParticipationSubcomponentBuilder
                implements ParticipationSubcomponent.Builder {
              private ParticipationModule participationModule;

              @Override
              public ParticipationSubcomponent build() {
                // Unlike the main-flow screens, a missing module is not defaulted: build() throws
                // IllegalStateException naming ParticipationModule.
                if (participationModule == null) {
                  throw new IllegalStateException(
                      ParticipationModule.class.getCanonicalName() + " must be set");
                }
                return new ParticipationSubcomponentImpl(this);
              }

              @Override
              public ParticipationSubcomponentBuilder module(
                  ParticipationModule participationModule) {
                this.participationModule = Preconditions.checkNotNull(participationModule);
                return this;
              }
            }

            /**
             * The finish builder also requires its module before build().
             */
            @Override
            public ReservationFinishSubcomponent.Builder reservationFinishSubcomponentBuilder() {
              return new ReservationFinishSubcomponentBuilder();
            }

            /**
             * Final reservation step. It pulls cached objects from every enclosing level: root,
             * reservation, client, services and employees.
             */
            private final class ReservationFinishSubcomponentImpl
                implements ReservationFinishSubcomponent {
              private Provider<ReservationFinishContract.Presenter>
                  provideReservationFinishPresenterProvider;

              private Provider<ReservationInteractor> provideReservationInteractorProvider;

              private ReservationFinishSubcomponentImpl(
                  ReservationFinishSubcomponentBuilder builder) {
                this.initialize(builder);
              }

              @SuppressWarnings("unchecked")
              private void initialize(final ReservationFinishSubcomponentBuilder builder) {
                // The reservation interactor uses session and network from the root, the full
                // reservation and photos from the flow root, and the client from the services
                // step.
                this.provideReservationInteractorProvider =
                    DoubleCheck.provider(
                        ReservationFinishModule_ProvideReservationInteractorFactory.create(
                            builder.reservationFinishModule,
                            sessionRepositoryProvider,
                            provideUserRepositoryNetworkProvider,
                            provideReservationFullProvider,
                            provideRecognizedPhotosProvider,
                            provideClientProvider));
                // Nine inputs are gathered for the presenter. Apart from its own interactor, each
                // one is an instance cached by an earlier step, so the finish screen sees whatever
                // those steps hold when it is first created.
                this.provideReservationFinishPresenterProvider =
                    DoubleCheck.provider(
                        ReservationFinishModule_ProvideReservationFinishPresenterFactory.create(
                            builder.reservationFinishModule,
                            provideReservationInteractorProvider,
                            provideServicesProvider,
                            providePostProvider,
                            provideClientProvider,
                            provideTimeProvider,
                            provideOldServicesProvider,
                            provideServicesCommentProvider,
                            providePostsProvider));
              }

              @Override
              public void inject(ReservationFinishFragment reservationFinishFragment) {
                injectReservationFinishFragment(reservationFinishFragment);
              }

              /**
               * Only the presenter is injected here. Unlike earlier steps, this fragment receives
               * no FragmentAddManager.
               */
              private ReservationFinishFragment injectReservationFinishFragment(
                  ReservationFinishFragment instance) {
                BaseMvpFragment_MembersInjector.injectPresenter(
                    instance, provideReservationFinishPresenterProvider.get());
                return instance;
              }
            }

            private final class ReservationFinishSubcomponentBuilder
                implements ReservationFinishSubcomponent.Builder {
              private ReservationFinishModule reservationFinishModule;

              @Override
              public ReservationFinishSubcomponent build() {
                // A missing module throws IllegalStateException naming ReservationFinishModule.
                if (reservationFinishModule == null) {
                  throw new IllegalStateException(
                      ReservationFinishModule.class.getCanonicalName() + " must be set");
                }
                return new ReservationFinishSubcomponentImpl(this);
              }

              @Override
              public ReservationFinishSubcomponentBuilder module(
                  ReservationFinishModule reservationFinishModule) {
                this.reservationFinishModule = Preconditions.checkNotNull(reservationFinishModule);
                return this;
              }
            }
          }

          private final class ReservationEmployeesSubcomponentBuilder
              implements ReservationEmployeesSubcomponent.Builder {
            private ReservationEmployeesModule reservationEmployeesModule;

            @Override
            public ReservationEmployeesSubcomponent build() {
              // A missing module throws IllegalStateException naming ReservationEmployeesModule.
              if (reservationEmployeesModule == null) {
                throw new IllegalStateException(
                    ReservationEmployeesModule.class.getCanonicalName() + " must be set");
              }
              return new ReservationEmployeesSubcomponentImpl(this);
            }

            @Override
            public ReservationEmployeesSubcomponentBuilder module(
                ReservationEmployeesModule reservationEmployeesModule) {
              this.reservationEmployeesModule =
                  Preconditions.checkNotNull(reservationEmployeesModule);
              return this;
            }
          }
        }

        private final class ReservationServicesSubcomponentBuilder
            implements ReservationServicesSubcomponent.Builder {
          private ReservationServicesModule reservationServicesModule;

          @Override
          public ReservationServicesSubcomponent build() {
            // A missing module throws IllegalStateException naming ReservationServicesModule.
            if (reservationServicesModule == null) {
              throw new IllegalStateException(
                  ReservationServicesModule.class.getCanonicalName() + " must be set");
            }
            return new ReservationServicesSubcomponentImpl(this);
          }

          @Override
          public ReservationServicesSubcomponentBuilder module(
              ReservationServicesModule reservationServicesModule) {
            this.reservationServicesModule = Preconditions.checkNotNull(reservationServicesModule);
            return this;
          }
        }
      }

      private final class ReservationClientSubcomponentBuilder
          implements ReservationClientSubcomponent.Builder {
        private ReservationClientModule reservationClientModule;

        @Override
        public ReservationClientSubcomponent build() {
          // A missing module throws IllegalStateException naming ReservationClientModule.
          if (reservationClientModule == null) {
            throw new IllegalStateException(
                ReservationClientModule.class.getCanonicalName() + " must be set");
          }
          return new ReservationClientSubcomponentImpl(this);
        }

        @Override
        public ReservationClientSubcomponentBuilder module(
            ReservationClientModule reservationClientModule) {
          this.reservationClientModule = Preconditions.checkNotNull(reservationClientModule);
          return this;
        }
      }
    }

    private final class ReservationSubcomponentBuilder implements ReservationSubcomponent.Builder {
      private ReservationModule reservationModule;

      @Override
      public ReservationSubcomponent build() {
        // A missing module throws IllegalStateException naming ReservationModule. Because the
        // whole flow's data comes from this module, no default is possible.
        if (reservationModule == null) {
          throw new IllegalStateException(
              ReservationModule.class.getCanonicalName() + " must be set");
        }
        return new ReservationSubcomponentImpl(this);
      }

      @Override
      public ReservationSubcomponentBuilder module(ReservationModule reservationModule) {
        this.reservationModule = Preconditions.checkNotNull(reservationModule);
        return this;
      }
    }

    /**
     * Taxi services screen. It caches one ReservationTaxiInteractor, which the nested
     * payment-confirm subcomponent also uses.
     */
    private final class ServicesTaxiSubcomponentImpl implements ServicesTaxiSubcomponent {
      private Provider<ReservationTaxiInteractor> provideReservationProvider;

      private ServicesTaxiSubcomponentImpl(ServicesTaxiSubcomponentBuilder builder) {
        this.initialize(builder);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final ServicesTaxiSubcomponentBuilder builder) {
        // The interactor is built from session, network and the payment-destination DAO, and
        // cached per taxi subcomponent.
        this.provideReservationProvider =
            DoubleCheck.provider(
                ServicesTaxiModule_ProvideReservationFactory.create(
                    builder.servicesTaxiModule,
                    sessionRepositoryProvider,
                    provideUserRepositoryNetworkProvider,
                    providePaymentDestinationProvider));
      }

      @Override
      public void inject(ServicesTaxiActivity servicesTaxiActivity) {
        injectServicesTaxiActivity(servicesTaxiActivity);
      }

      /**
       * Three members are set. The network repository comes through getNetRepository, so it is the
       * root's cached one. The session repository is fetched from appComponent on every injection
       * and throws NullPointerException with the given message if null.
       */
      private ServicesTaxiActivity injectServicesTaxiActivity(ServicesTaxiActivity instance) {
        ServicesTaxiActivity_MembersInjector.injectReservationTaxiInteractor(
            instance, provideReservationProvider.get());
        ServicesTaxiActivity_MembersInjector.injectNetworkRepository(
            instance, getNetRepository());
        ServicesTaxiActivity_MembersInjector.injectSessionRepository(
            instance,
            Preconditions.checkNotNull(
                appComponent.sessionRepository(),
                "Cannot return null from a non-@Nullable component method"));
        return instance;
      }

      @Override
      public TaxiPaymentConfirmSubcomponent.Builder taxiPaymentConfirmBuilder() {
        return new TaxiPaymentConfirmSubcomponentBuilder();
      }

      /**
       * Payment confirmation nested under taxi services. Its presenter shares the enclosing
       * ReservationTaxiInteractor.
       */
      private final class TaxiPaymentConfirmSubcomponentImpl
          implements TaxiPaymentConfirmSubcomponent {
        private Provider<TaxiConfirmPaymentContract.Presenter>
            provideTaxiConfirmPaymentPresenterProvider;

        private TaxiPaymentConfirmSubcomponentImpl(TaxiPaymentConfirmSubcomponentBuilder builder) {
          this.initialize(builder);
        }

        @SuppressWarnings("unchecked")
        private void initialize(final TaxiPaymentConfirmSubcomponentBuilder builder) {
          // Captures the enclosing taxi interactor provider, so payment confirmation and the taxi
          // services activity work on one interactor instance.
          this.provideTaxiConfirmPaymentPresenterProvider =
              DoubleCheck.provider(
                  TaxiPaymentConfirmModule_ProvideTaxiConfirmPaymentPresenterFactory.create(
                      builder.taxiPaymentConfirmModule,
                      provideReservationProvider,
                      provideUserRepositoryNetworkProvider,
                      sessionRepositoryProvider));
        }

        @Override
        public void inject(TaxiConfirmPaymentActivity taxiConfirmPaymentActivity) {
          injectTaxiConfirmPaymentActivity(taxiConfirmPaymentActivity);
        }

        private TaxiConfirmPaymentActivity injectTaxiConfirmPaymentActivity(
            TaxiConfirmPaymentActivity instance) {
          BaseMvpActivity_MembersInjector.injectPresenter(
              instance, provideTaxiConfirmPaymentPresenterProvider.get());
          return instance;
        }
      }

      private final class TaxiPaymentConfirmSubcomponentBuilder
          implements TaxiPaymentConfirmSubcomponent.Builder {
        private TaxiPaymentConfirmModule taxiPaymentConfirmModule;

        @Override
        public TaxiPaymentConfirmSubcomponent build() {
          // A missing module throws IllegalStateException naming TaxiPaymentConfirmModule.
          if (taxiPaymentConfirmModule == null) {
            throw new IllegalStateException(
                TaxiPaymentConfirmModule.class.getCanonicalName() + " must be set");
          }
          return new TaxiPaymentConfirmSubcomponentImpl(this);
        }

        @Override
        public TaxiPaymentConfirmSubcomponentBuilder module(
            TaxiPaymentConfirmModule taxiPaymentConfirmModule) {
          this.taxiPaymentConfirmModule = Preconditions.checkNotNull(taxiPaymentConfirmModule);
          return this;
        }
      }
    }

    private final class ServicesTaxiSubcomponentBuilder
        implements ServicesTaxiSubcomponent.Builder {
      private ServicesTaxiModule servicesTaxiModule;

      @Override
      public ServicesTaxiSubcomponent build() {
        // A missing module throws IllegalStateException naming ServicesTaxiModule.
        if (servicesTaxiModule == null) {
          throw new IllegalStateException(
              ServicesTaxiModule.class.getCanonicalName() + " must be set");
        }
        return new ServicesTaxiSubcomponentImpl(this);
      }

      @Override
      public ServicesTaxiSubcomponentBuilder module(ServicesTaxiModule servicesTaxiModule) {
        this.servicesTaxiModule = Preconditions.checkNotNull(servicesTaxiModule);
        return this;
      }
    }

    /**
     * Statistics screens. A single cached interactor backs both the cash-shift presenter and the
     * day presenter.
     */
    private final class StatisticsSubcomponentImpl implements StatisticsSubcomponent {
      private Provider<StatisticsInteractor> provideInteractorProvider;

      private Provider<StatisticsCashShiftContract.Presenter> provideCashShiftPresenterProvider;

      private Provider<StatisticsDayContract.Presenter> provideDayPresenterProvider;

      private StatisticsSubcomponentImpl(StatisticsSubcomponentBuilder builder) {
        this.initialize(builder);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final StatisticsSubcomponentBuilder builder) {
        // Assigned first because both presenter factories below capture it.
        this.provideInteractorProvider =
            DoubleCheck.provider(
                StatisticsModule_ProvideInteractorFactory.create(
                    builder.statisticsModule,
                    sessionRepositoryProvider,
                    provideUserRepositoryNetworkProvider));
        // The cash-shift presenter also takes the cashbox device flag, which is read when the
        // presenter is first created. The day presenter does not take it.
        this.provideCashShiftPresenterProvider =
            DoubleCheck.provider(
                StatisticsModule_ProvideCashShiftPresenterFactory.create(
                    builder.statisticsModule,
                    provideInteractorProvider,
                    isCashboxDeviceProvider));
        this.provideDayPresenterProvider =
            DoubleCheck.provider(
                StatisticsModule_ProvideDayPresenterFactory.create(
                    builder.statisticsModule, provideInteractorProvider));
      }

      @Override
      public void inject(StatisticsCashShiftFragment statisticsCashShiftFragment) {
        injectStatisticsCashShiftFragment(statisticsCashShiftFragment);
      }

      @Override
      public void inject(StatisticsDayFragment statisticsDayFragment) {
        injectStatisticsDayFragment(statisticsDayFragment);
      }

      private StatisticsCashShiftFragment injectStatisticsCashShiftFragment(
          StatisticsCashShiftFragment instance) {
        BaseMvpFragment_MembersInjector.injectPresenter(
            instance, provideCashShiftPresenterProvider.get());
        return instance;
      }

      private StatisticsDayFragment injectStatisticsDayFragment(StatisticsDayFragment instance) {
        BaseMvpFragment_MembersInjector.injectPresenter(
            instance, provideDayPresenterProvider.get());
        return instance;
      }
    }

    private final class StatisticsSubcomponentBuilder implements StatisticsSubcomponent.Builder {
      private StatisticsModule statisticsModule;

      @Override
      public StatisticsSubcomponent build() {
        // With no module set, build() creates a default StatisticsModule.
        if (statisticsModule == null) {
          this.statisticsModule = new StatisticsModule();
        }
        return new StatisticsSubcomponentImpl(this);
      }

      @Override
      public StatisticsSubcomponentBuilder module(StatisticsModule statisticsModule) {
        this.statisticsModule = Preconditions.checkNotNull(statisticsModule);
        return this;
      }
    }

    /**
     * Reservation details screen. Its interactor combines module data with the root
     * CashboxInteractor, which the print screens also use.
     */
    private final class UpdateReservationSubcomponentImpl
        implements UpdateReservationSubcomponent {
      /**
       * Cached service lane from the module. It is read only by the details presenter.
       */
      private Provider<ServiceLaneDto> providePostProvider;

      /**
       * Left as the bare factory, so each get() calls the module method again. Its only consumer
       * is the cached interactor factory below.
       */
      private UpdateReservationModule_ProvideReservationFactory provideReservationProvider;

      private Provider<ReservationDetailsInteractor> provideUpdateReservationInteractorProvider;

      private Provider<ReservationDetailsContract.Presenter>
          provideReservationDetailsPresenterProvider;

      private UpdateReservationSubcomponentImpl(UpdateReservationSubcomponentBuilder builder) {
        this.initialize(builder);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final UpdateReservationSubcomponentBuilder builder) {
        this.providePostProvider =
            DoubleCheck.provider(
                UpdateReservationModule_ProvidePostFactory.create(builder.updateReservationModule));
        this.provideReservationProvider =
            UpdateReservationModule_ProvideReservationFactory.create(builder.updateReservationModule);
        // Receives the root context, session, network and cashbox interactor, so a check printed
        // here goes through the same CashboxInteractor as the print activities of the same root.
        this.provideUpdateReservationInteractorProvider =
            DoubleCheck.provider(
                UpdateReservationModule_ProvideUpdateReservationInteractorFactory.create(
                    builder.updateReservationModule,
                    contextProvider,
                    provideReservationProvider,
                    sessionRepositoryProvider,
                    provideUserRepositoryNetworkProvider,
                        provideCashboxInteractorProvider));
        // The presenter combines the cached lane and the cached interactor, and is reused for
        // every details activity injected from this subcomponent.
        this.provideReservationDetailsPresenterProvider =
            DoubleCheck.provider(
                UpdateReservationModule_ProvideReservationDetailsPresenterFactory.create(
                    builder.updateReservationModule,
                    providePostProvider,
                    provideUpdateReservationInteractorProvider));
      }

      @Override
      public void inject(ReservationDetailsActivity reservationDetailsActivity) {
        injectReservationDetailsActivity(reservationDetailsActivity);
      }

      private ReservationDetailsActivity injectReservationDetailsActivity(
          ReservationDetailsActivity instance) {
        BaseMvpActivity_MembersInjector.injectPresenter(
            instance, provideReservationDetailsPresenterProvider.get());
        return instance;
      }
    }

    private final class UpdateReservationSubcomponentBuilder
        implements UpdateReservationSubcomponent.Builder {
      private UpdateReservationModule updateReservationModule;

      @Override
      public UpdateReservationSubcomponent build() {
        // A missing module throws IllegalStateException naming UpdateReservationModule.
        if (updateReservationModule == null) {
          throw new IllegalStateException(
              UpdateReservationModule.class.getCanonicalName() + " must be set");
        }
        return new UpdateReservationSubcomponentImpl(this);
      }

      @Override
      public UpdateReservationSubcomponentBuilder module(
          UpdateReservationModule updateReservationModule) {
        this.updateReservationModule = Preconditions.checkNotNull(updateReservationModule);
        return this;
      }
    }

    /**
     * Settings screen. Its interactor reaches the network and all three DAOs, so it touches the
     * same cached database objects as the sync screen.
     */
    private final class SettingsSubcomponentImpl implements SettingsSubcomponent {
      private Provider<SettingsInteractor> provideSettingsInteractorProvider;

      private SettingsSubcomponentImpl(SettingsSubcomponentBuilder builder) {
        this.initialize(builder);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final SettingsSubcomponentBuilder builder) {
        // Built from session, network and the cars, documents and payment-destination DAOs, all
        // cached at root scope.
        this.provideSettingsInteractorProvider =
            DoubleCheck.provider(
                SettingsModule_ProvideSettingsInteractorFactory.create(
                    builder.settingsModule,
                    sessionRepositoryProvider,
                    provideUserRepositoryNetworkProvider,
                    provideCarsDaoProvider,
                    provideDocumentsDaoProvider,
                    providePaymentDestinationProvider));
      }

      @Override
      public void inject(SettingsFragment settingsFragment) {
        injectSettingsFragment(settingsFragment);
      }

      /**
       * The fragment receives the settings interactor and a Lazy flag. DoubleCheck.lazy asks
       * AppComponent on that Lazy's first get() and returns the stored value afterwards, and each
       * injection creates a new Lazy.
       */
      private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
        SettingsFragment_MembersInjector.injectSettingsInteractor(
            instance, provideSettingsInteractorProvider.get());
        SettingsFragment_MembersInjector.injectIsCashboxDevice(
            instance, DoubleCheck.lazy(isCashboxDeviceProvider));
        return instance;
      }
    }

    private final class SettingsSubcomponentBuilder implements SettingsSubcomponent.Builder {
      private SettingsModule settingsModule;

      @Override
      public SettingsSubcomponent build() {
        // With no module set, build() creates a default SettingsModule.
        if (settingsModule == null) {
          this.settingsModule = new SettingsModule();
        }
        return new SettingsSubcomponentImpl(this);
      }

      @Override
      public SettingsSubcomponentBuilder module(SettingsModule settingsModule) {
        this.settingsModule = Preconditions.checkNotNull(settingsModule);
        return this;
      }
    }

    /**
     * Taxi drivers screen. Its presenter factory takes only the module.
     */
    private final class TaxiDriversSubcomponentImpl implements TaxiDriversSubcomponent {
      private Provider<TaxiDriversContract.Presenter> provideTaxiDriversPresenterProvider;

      private TaxiDriversSubcomponentImpl(TaxiDriversSubcomponentBuilder builder) {
        this.initialize(builder);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final TaxiDriversSubcomponentBuilder builder) {
        this.provideTaxiDriversPresenterProvider =
            DoubleCheck.provider(
                TaxiDriversModule_ProvideTaxiDriversPresenterFactory.create(
                    builder.taxiDriversModule));
      }

      @Override
      public void inject(TaxiDriversActivity taxiDriversActivity) {
        injectTaxiDriversActivity(taxiDriversActivity);
      }

      private TaxiDriversActivity injectTaxiDriversActivity(TaxiDriversActivity instance) {
        BaseMvpActivity_MembersInjector.injectPresenter(
            instance, provideTaxiDriversPresenterProvider.get());
        return instance;
      }
    }

    private final class TaxiDriversSubcomponentBuilder
        implements TaxiDriversSubcomponent.Builder {
      private TaxiDriversModule taxiDriversModule;

      @Override
      public TaxiDriversSubcomponent build() {
        // A missing module throws IllegalStateException naming TaxiDriversModule.
        if (taxiDriversModule == null) {
          throw new IllegalStateException(
              TaxiDriversModule.class.getCanonicalName() + " must be set");
        }
        return new TaxiDriversSubcomponentImpl(this);
      }

      @Override
      public TaxiDriversSubcomponentBuilder module(TaxiDriversModule taxiDriversModule) {
        this.taxiDriversModule = Preconditions.checkNotNull(taxiDriversModule);
        return this;
      }
    }

    /**
     * Acquiring screen. Its presenter depends only on the acquiring connector adapter.
     */
    private final class AcquiringSubcomponentImpl implements AcquiringSubcomponent {
      private Provider<AcquiringContract.Presenter> provideAcquiringPresenterProvider;

      private AcquiringSubcomponentImpl(AcquiringSubcomponentBuilder builder) {
        this.initialize(builder);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final AcquiringSubcomponentBuilder builder) {
        // The connector is read from AppComponent when the presenter is first created, and then
        // held by that cached presenter.
        this.provideAcquiringPresenterProvider =
            DoubleCheck.provider(
                AcquiringModule_ProvideAcquiringPresenterFactory.create(
                    builder.acquiringModule, acquiringConnectorProvider));
      }

      @Override
      public void inject(AcquiringActivity acquiringActivity) {
        injectAcquiringActivity(acquiringActivity);
      }

      private AcquiringActivity injectAcquiringActivity(AcquiringActivity instance) {
        BaseMvpActivity_MembersInjector.injectPresenter(
            instance, provideAcquiringPresenterProvider.get());
        return instance;
      }
    }

    private final class AcquiringSubcomponentBuilder implements AcquiringSubcomponent.Builder {
      private AcquiringModule acquiringModule;

      @Override
      public AcquiringSubcomponent build() {
        // With no module set, build() creates a default AcquiringModule.
        if (acquiringModule == null) {
          this.acquiringModule = new AcquiringModule();
        }
        return new AcquiringSubcomponentImpl(this);
      }

      @Override
      public AcquiringSubcomponentBuilder module(AcquiringModule acquiringModule) {
        this.acquiringModule = Preconditions.checkNotNull(acquiringModule);
        return this;
      }
    }

    /**
     * Organization screen. Its presenter factory takes only the module.
     */
    private final class OrganizationSubcomponentImpl implements OrganizationSubcomponent {
      private Provider<OrganizationContract.Presenter> provideOrganizationPresenterProvider;

      private OrganizationSubcomponentImpl(OrganizationSubcomponentBuilder builder) {
        this.initialize(builder);
      }

      @SuppressWarnings("unchecked")
      private void initialize(final OrganizationSubcomponentBuilder builder) {
        this.provideOrganizationPresenterProvider =
            DoubleCheck.provider(
                OrganizationModule_ProvideOrganizationPresenterFactory.create(
                    builder.organizationModule));
      }

      @Override
      public void inject(OrganizationActivity organizationActivity) {
        injectOrganizationActivity(organizationActivity);
      }

      private OrganizationActivity injectOrganizationActivity(OrganizationActivity instance) {
        BaseMvpActivity_MembersInjector.injectPresenter(
            instance, provideOrganizationPresenterProvider.get());
        return instance;
      }
    }

    private final class OrganizationSubcomponentBuilder implements OrganizationSubcomponent.Builder {
      private OrganizationModule organizationModule;

      @Override
      public OrganizationSubcomponent build() {
        // With no module set, build() creates a default OrganizationModule.
        if (organizationModule == null) {
          this.organizationModule = new OrganizationModule();
        }
        return new OrganizationSubcomponentImpl(this);
      }

      @Override
      public OrganizationSubcomponentBuilder module(OrganizationModule organizationModule) {
        this.organizationModule = Preconditions.checkNotNull(organizationModule);
        return this;
      }
    }
  }

  /**
   * Print and payment activities. They share the root CashboxInteractor, and this subcomponent
   * also caches an acquiring payment screen.
   */
  private final class PrintCheckSubcomponentImpl implements PrintCheckSubcomponent {
    private PrintCheckModule printCheckModule;

    /**
     * One AcquiringPaymentScreen per print subcomponent, shared by the print and refund activities
     * injected from it.
     */
    private Provider<AcquiringPaymentScreen> provideAcquiringScreenProvider;

    private PrintCheckSubcomponentImpl(PrintCheckModule printCheckModuleParam) {
      this.initialize(printCheckModuleParam);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PrintCheckModule printCheckModuleParam) {
      // A null module throws NullPointerException before the screen provider is created.
      this.printCheckModule = Preconditions.checkNotNull(printCheckModuleParam);
      this.provideAcquiringScreenProvider =
          DoubleCheck.provider(PrintCheckModule_ProvideAcquiringScreenFactory.create(printCheckModuleParam));
    }

    @Override
    public void inject(CashShitRequestActivity cashShitRequestActivity) {
      injectCashShitRequestActivity(cashShitRequestActivity);
    }

    @Override
    public void inject(PrintCheckActivity printCheckActivity) {
      injectPrintCheckActivity(printCheckActivity);
    }

    @Override
    public void inject(RefundCheckActivity refundCheckActivity) {
      injectRefundCheckActivity(refundCheckActivity);
    }

    @Override
    public void inject(SelectPaymentServicesActivity selectPaymentServicesActivity) {
      injectSelectPaymentServicesActivity(selectPaymentServicesActivity);
    }

    /**
     * Each of the four activities here gets the root-scoped CashboxInteractor. Two print
     * subcomponents from one root therefore still share it.
     */
    private CashShitRequestActivity injectCashShitRequestActivity(CashShitRequestActivity instance) {
      CashShitRequestActivity_MembersInjector.injectCashboxInteractor(
          instance, provideCashboxInteractorProvider.get());
      return instance;
    }

    /**
     * The print activity receives the cashbox interactor and the acquiring screen. The refund
     * activity, injected from the same subcomponent, gets the identical screen object.
     */
    private PrintCheckActivity injectPrintCheckActivity(PrintCheckActivity instance) {
      PrintCheckActivity_MembersInjector.injectCashboxInteractor(
          instance, provideCashboxInteractorProvider.get());
      PrintCheckActivity_MembersInjector.injectAcquiringPaymentScreen(
          instance, provideAcquiringScreenProvider.get());
      return instance;
    }

    private RefundCheckActivity injectRefundCheckActivity(RefundCheckActivity instance) {
      RefundCheckActivity_MembersInjector.injectCashboxInteractor(
          instance, provideCashboxInteractorProvider.get());
      RefundCheckActivity_MembersInjector.injectAcquiringPaymentScreen(
          instance, provideAcquiringScreenProvider.get());
      return instance;
    }

    /**
     * Besides the interactor, it receives a Lazy flag that reads AppComponent on first get() and
     * then keeps that value for this activity.
     */
    private SelectPaymentServicesActivity injectSelectPaymentServicesActivity(
        SelectPaymentServicesActivity instance) {
      SelectPaymentServicesActivity_MembersInjector.injectCashboxInteractor(
          instance, provideCashboxInteractorProvider.get());
      SelectPaymentServicesActivity_MembersInjector.injectIsCashboxDevice(
          instance, DoubleCheck.lazy(isCashboxDeviceProvider));
      return instance;
    }
  }

  /**
   * Collects five inputs. apiModule and appComponent are required, while the network, database and
   * cashbox modules are created with their no-argument constructors when left unset.
   */
  public static final class Builder {
    private ApiModule apiModule;

    private NetRepositoryModule netRepositoryModule;

    private DatabaseRepositoryModule databaseRepositoryModule;

    private CashboxSupportModule cashboxSupportModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Example: builder().apiModule(m).appComponent(c).build() succeeds and default-constructs the
     * other three. If both required inputs are missing, the apiModule check runs first, so the
     * IllegalStateException names ApiModule.
     */
    public RepositoryComponent build() {
      if (apiModule == null) {
        throw new IllegalStateException(ApiModule.class.getCanonicalName() + " must be set");
      }
      if (netRepositoryModule == null) {
        this.netRepositoryModule = new NetRepositoryModule();
      }
      if (databaseRepositoryModule == null) {
        this.databaseRepositoryModule = new DatabaseRepositoryModule();
      }
      if (cashboxSupportModule == null) {
        this.cashboxSupportModule = new CashboxSupportModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRepositoryComponent(this);
    }

    /**
     * Passing null throws NullPointerException at once. Calling a setter twice keeps the last
     * value.
     */
    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public Builder netRepositoryModule(NetRepositoryModule netRepositoryModule) {
      this.netRepositoryModule = Preconditions.checkNotNull(netRepositoryModule);
      return this;
    }

    public Builder databaseRepositoryModule(DatabaseRepositoryModule databaseRepositoryModule) {
      this.databaseRepositoryModule = Preconditions.checkNotNull(databaseRepositoryModule);
      return this;
    }

    public Builder cashboxSupportModule(CashboxSupportModule cashboxSupportModule) {
      this.cashboxSupportModule = Preconditions.checkNotNull(cashboxSupportModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  /**
   * This adapter and the next four delegate to AppComponent on every get() and throw
   * NullPointerException with the given message if it returns null.
   */
  private static class AppVersionProvider implements Provider<String> {
    private final AppComponent appComponent;

    AppVersionProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public String get() {
      return Preconditions.checkNotNull(appComponent.appVersion(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class CashboxConnectorProvider implements Provider<CashboxConnector> {
    private final AppComponent appComponent;

    CashboxConnectorProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public CashboxConnector get() {
      return Preconditions.checkNotNull(appComponent.cashboxConnector(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class AcquiringConnectorProvider implements Provider<AcquiringConnector> {
    private final AppComponent appComponent;

    AcquiringConnectorProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public AcquiringConnector get() {
      return Preconditions.checkNotNull(appComponent.acquiringConnector(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ContextProvider implements Provider<Context> {
    private final AppComponent appComponent;

    ContextProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(appComponent.context(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class SessionRepositoryProvider implements Provider<SessionRepository> {
    private final AppComponent appComponent;

    SessionRepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public SessionRepository get() {
      return Preconditions.checkNotNull(appComponent.sessionRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Unlike the adapters above, this one applies no null check and returns AppComponent's value as
   * is.
   */
  private static class IsCashboxDeviceProvider implements Provider<Boolean> {
    private final AppComponent appComponent;

    IsCashboxDeviceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Boolean get() {
      return appComponent.isCashboxDevice();
    }
  }

  /**
   * Same pattern for the acquiring-device flag: an uncached read, with no null check, on every
   * get().
   */
  private static class IsCashboxAcquiringDeviceProvider implements Provider<Boolean> {
    private final AppComponent appComponent;

    IsCashboxAcquiringDeviceProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Boolean get() {
      return appComponent.isCashboxAcquiringDevice();
    }
  }
}
